/*
 * An event naming the clicked language by tag; a null tag is rejected at construction by Kotlin's
 * parameter check, which throws.
 */
package app.locale;

import kotlin.jvm.internal.Intrinsics;

public final class LangClicked implements UiEvent {
    public final String tag;

    public LangClicked(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        this.tag = tag;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof LangClicked)) return false;
        LangClicked that = (LangClicked) obj;
        // Equality rests on the tag alone.
        if (!Intrinsics.areEqual(this.tag, that.tag)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = 0;
        // The product is 0, so the hash equals the tag's hash; for example, a tag hash of 3241
        // yields 3241.
        result *= 31;
        result += this.tag.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LangClicked(tag=");
        sb.append(this.tag);
        sb.append(')');
        return sb.toString();
    }
}
