/*
 * Immutable state of one language row: its tag, whether it is the current or the selected
 * language, and an index that the loader sets only on the selected row.
 */
package app.locale;

import kotlin.jvm.internal.Intrinsics;

public final class LangItemUi {

    public final String tag;
    public final boolean current;
    public final boolean selected;
    public final int selectedIndex;

    /**
     * The index comes first here, though its field is declared last.
     */
    public LangItemUi(int selectedIndex, String tag, boolean current, boolean selected) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        this.tag = tag;
        this.current = current;
        this.selected = selected;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof LangItemUi)) return false;
        LangItemUi that = (LangItemUi) obj;
        if (!Intrinsics.areEqual(this.tag, that.tag)) return false;
        if (this.current != that.current) return false;
        if (this.selected != that.selected) return false;
        if (this.selectedIndex != that.selectedIndex) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes ((tag hash × 31 + current) × 31 + selected) × 31 + index over the same fields
        // equals compares.
        return Integer.hashCode(this.selectedIndex) + (((this.tag.hashCode() * 31 + Boolean.hashCode(this.current)) * 31 + Boolean.hashCode(this.selected)) * 31);
    }

    @Override
    public final String toString() {
        // Prints a fixed placeholder and no field values.
        return "LangItemUi(\u2588\u2588)";
    }
}
