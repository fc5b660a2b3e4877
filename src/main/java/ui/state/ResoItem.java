/*
 * Immutable list item holding an id, a name, an aspect text, two ResoText values and four flags.
 * Its equals, hashCode and toString each cover all nine fields.
 */
package ui.state;

import app.resolution.ResoText;
import app.util.HashUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ResoItem {
    public final String id;

    public final String resoName;

    public final String resoAspectText;

    public final ResoText resoDpiText;

    public final ResoText resoTypeText;
    public final boolean isQsEnabled;
    public final boolean isScEnabled;
    public final boolean isStock;
    public final boolean isTested;

    public ResoItem(String id,
                    String resoName,
                    String resoAspectText,
                    ResoText resoDpiText,
                    ResoText resoTypeText,
                    boolean isQsEnabled,
                    boolean isScEnabled,
                    boolean isStock,
                    boolean isTested) {

        // Only id and resoAspectText are checked; resoName, resoDpiText and resoTypeText must
        // still be non-null, because equals and hashCode call methods on them directly.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(resoAspectText, "resoAspectText");
        this.id = id;
        this.resoName = resoName;
        this.resoAspectText = resoAspectText;
        this.resoDpiText = resoDpiText;
        this.resoTypeText = resoTypeText;
        this.isQsEnabled = isQsEnabled;
        this.isScEnabled = isScEnabled;
        this.isStock = isStock;
        this.isTested = isTested;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ResoItem)) {
            return false;
        }

        ResoItem that = (ResoItem) o;
        return Intrinsics.areEqual(id, that.id)
                && resoName.equals(that.resoName)
                && Intrinsics.areEqual(resoAspectText, that.resoAspectText)
                && resoDpiText.equals(that.resoDpiText)
                && resoTypeText.equals(that.resoTypeText)
                && isQsEnabled == that.isQsEnabled
                && isScEnabled == that.isScEnabled
                && isStock == that.isStock
                && isTested == that.isTested;
    }

    @Override
    public final int hashCode() {
        // Every field read here is also compared in equals, which keeps equal items hashing alike.
        int result = id.hashCode();
        result = 31 * result + resoName.hashCode();
        result = 31 * result + resoAspectText.hashCode();
        result = 31 * result + resoDpiText.hashCode();
        result = 31 * result + resoTypeText.hashCode();

        // The running result is multiplied by 31 once before the flag run; each hashWithBoolean
        // call then gets the previous result and 31.
        result = HashUtils.hashWithBoolean(31 * result, 31, isQsEnabled);
        result = HashUtils.hashWithBoolean(result, 31, isScEnabled);
        result = HashUtils.hashWithBoolean(result, 31, isStock);

        // isTested is added without a further multiply: true adds 1231 and false adds 1237.
        result = result + Boolean.hashCode(isTested);

        return result;
    }

    @Override
    public final String toString() {
        // Fields are joined by string concatenation, so a null resoName prints as null instead of
        // throwing.
        return "ResoItem(" +
                "id=" + id +
                ", resoName=" + resoName +
                ", resoAspectText=" + resoAspectText +
                ", resoDpiText=" + resoDpiText +
                ", resoTypeText=" + resoTypeText +
                ", isQsEnabled=" + isQsEnabled +
                ", isScEnabled=" + isScEnabled +
                ", isStock=" + isStock +
                ", isTested=" + isTested +
                ")";
    }

}
