/*
 * Immutable state of the language screen: the rows, whether the bottom bar is shown and whether it
 * is enabled. A bit mask lets a caller swap in defaults of empty rows, hidden and enabled.
 * Equality compares these three fields, and toString hides them.
 */
package app.locale;

import com.brabetra.pixels.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class LangUiState {

    public final List<LangItemUi> items;
    public final boolean visible;
    public final boolean enabled;

    // Set bits of mask select the default value for the matching argument.
    public LangUiState(
        List<LangItemUi> items,
        boolean visible,
        boolean enabled,
        int mask
    ) {
        // Bit 1 swaps items for the empty-list default.
        List<LangItemUi> itemsValue = (mask & 1) != 0 ? CollectionsKt.<LangItemUi>emptyList() : items;
        // Bit 2 forces visible to false and bit 8 forces enabled to true; bit 4 is never tested,
        // so mask 4 keeps all three arguments.
        boolean visibleValue = (mask & 2) != 0 ? false : visible;
        boolean enabledValue = (mask & 8) != 0 ? true : enabled;
        this.items = itemsValue;
        this.visible = visibleValue;
        this.enabled = enabledValue;
    }

    /**
     * The bar is disabled exactly while a row's download has started.
     */
    public final boolean isAnyItemDownloadStarted() {
        // The negation of enabled; the loader sets enabled only when no tag is selected.
        return !this.enabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof LangUiState)) return false;
        LangUiState that = (LangUiState) obj;
        if (!this.items.equals(that.items)) return false;
        if (this.visible != that.visible) return false;
        if (this.enabled != that.enabled) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes in the R.string.apply id, which equals ignores; it is the same for every instance,
        // so equal states still hash alike.
        return Boolean.hashCode(this.enabled) + (Integer.hashCode(R.string.apply) + (this.items.hashCode() * 31 + Boolean.hashCode(this.visible)) * 31) * 31;
    }

    @Override
    public final String toString() {
        return "LangUiState(\u2588\u2588)";
    }

}
