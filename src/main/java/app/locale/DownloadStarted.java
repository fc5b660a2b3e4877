/*
 * An event carrying a non-null language tag; Kotlin's parameter check throws if the constructor
 * gets null.
 */
package app.locale;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadStarted implements UiEvent {
    public final String tag;

    public DownloadStarted(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        this.tag = tag;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DownloadStarted)) return false;
        DownloadStarted that = (DownloadStarted) obj;
        // Only the tag takes part, so two events for the same tag are equal.
        if (!Intrinsics.areEqual(this.tag, that.tag)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = 0;
        // Starting from 0, the multiply leaves 0, so the result is the tag's own hash; a tag
        // hashing to 3241 gives 3241.
        result *= 31;
        result += this.tag.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("DownloadStarted(tag=");
        sb.append(this.tag);
        sb.append(')');
        return sb.toString();
    }
}
