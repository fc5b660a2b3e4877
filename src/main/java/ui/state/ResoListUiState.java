/*
 * Immutable state for the list UI, bundling the item list, two dp sizes, an optional
 * ResolutionDetails, Size, Integer id and Highlight, plus flags and counters such as position,
 * columns, sortOrder and count. equals and hashCode both cover all 22 fields, so a new field must
 * be added to both to keep equal states hashing alike; toString shows none of them.
 */
package ui.state;

import app.ui.highlight.Highlight;
import app.util.HashUtils;

import android.util.Size;

import com.brabetra.pixels.data.room.model.ResolutionDetails;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ResoListUiState {
    public final boolean isAvailable;

    /**
     * Raw List: element types aren't checked, and equality follows List.equals, so the same items
     * in another order make two states unequal.
     */
    public final List resoList;
    public final float widthDp;
    public final float heightDp;

    /**
     * Nullable, like previewSize, selectedId and highlight; equals compares it with areEqual and
     * hashCode treats null as 0.
     */
    public final ResolutionDetails selectedResolution;
    public final boolean isQsEnabled;
    public final boolean isScEnabled;
    public final boolean isStock;
    public final boolean isTested;
    public final boolean isPreview;
    public final int position;
    public final boolean isBusy;
    public final int columns;

    public final Size previewSize;

    /**
     * Compared with areEqual, so two Integer boxes with the same value are equal even when they
     * are different objects.
     */
    public final Integer selectedId;

    public final Highlight highlight;
    public final boolean isSaved;
    public final boolean isDirty;
    public final int sortOrder;
    public final int count;
    public final boolean isFiltered;
    public final boolean isEmpty;

    public ResoListUiState(boolean isAvailable,
                           List resoList,
                           float widthDp,
                           float heightDp,
                           ResolutionDetails selectedResolution,
                           boolean isQsEnabled,
                           boolean isScEnabled,
                           boolean isStock,
                           boolean isTested,
                           boolean isPreview,
                           int position,
                           boolean isBusy,
                           int columns,
                           Size previewSize,
                           Integer selectedId,
                           Highlight highlight,
                           boolean isSaved,
                           boolean isDirty,
                           int sortOrder,
                           int count,
                           boolean isFiltered,
                           boolean isEmpty) {
        // resoList is the only reference checked; the four nullable references are null-safe in
        // both equals and hashCode.
        Intrinsics.checkNotNullParameter(resoList, "resoList");

        this.isAvailable = isAvailable;
        this.resoList = resoList;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
        this.selectedResolution = selectedResolution;
        this.isQsEnabled = isQsEnabled;
        this.isScEnabled = isScEnabled;
        this.isStock = isStock;
        this.isTested = isTested;
        this.isPreview = isPreview;
        this.position = position;
        this.isBusy = isBusy;
        this.columns = columns;
        this.previewSize = previewSize;
        this.selectedId = selectedId;
        this.highlight = highlight;
        this.isSaved = isSaved;
        this.isDirty = isDirty;
        this.sortOrder = sortOrder;
        this.count = count;
        this.isFiltered = isFiltered;
        this.isEmpty = isEmpty;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ResoListUiState)) {
            return false;
        }

        ResoListUiState that = (ResoListUiState) o;
        if (isAvailable != that.isAvailable) return false;
        if (!Intrinsics.areEqual(resoList, that.resoList)) return false;
        // Float.compare makes two NaN widths or heights equal, which agrees with Float.hashCode
        // below.
        if (Float.compare(widthDp, that.widthDp) != 0) return false;
        if (Float.compare(heightDp, that.heightDp) != 0) return false;
        if (!Intrinsics.areEqual(selectedResolution, that.selectedResolution)) return false;
        if (isQsEnabled != that.isQsEnabled) return false;
        if (isScEnabled != that.isScEnabled) return false;
        if (isStock != that.isStock) return false;
        if (isTested != that.isTested) return false;
        if (isPreview != that.isPreview) return false;
        if (position != that.position) return false;
        if (isBusy != that.isBusy) return false;
        if (columns != that.columns) return false;
        if (!Intrinsics.areEqual(previewSize, that.previewSize)) return false;
        if (!Intrinsics.areEqual(selectedId, that.selectedId)) return false;
        if (!Intrinsics.areEqual(highlight, that.highlight)) return false;
        if (isSaved != that.isSaved) return false;
        if (isDirty != that.isDirty) return false;
        if (sortOrder != that.sortOrder) return false;
        if (count != that.count) return false;
        if (isFiltered != that.isFiltered) return false;
        return isEmpty == that.isEmpty;
    }

    @Override
    public final int hashCode() {
        int result = Boolean.hashCode(isAvailable);
        // resoList.hashCode visits every element, so hashing cost grows with the list length.
        result = 31 * result + resoList.hashCode();
        result = 31 * result + Float.hashCode(widthDp);
        result = 31 * result + Float.hashCode(heightDp);
        result = 31 * result + (selectedResolution == null ? 0 : selectedResolution.hashCode());
        // As in ResoItem, the result is multiplied by 31 once before each run of hashWithBoolean
        // calls.
        result = HashUtils.hashWithBoolean(31 * result, 31, isQsEnabled);
        result = HashUtils.hashWithBoolean(result, 31, isScEnabled);
        result = HashUtils.hashWithBoolean(result, 31, isStock);
        result = HashUtils.hashWithBoolean(result, 31, isTested);
        result = HashUtils.hashWithBoolean(result, 31, isPreview);
        // position is added straight after the flag run with no multiply, so position 5 adds
        // exactly 5; columns and sortOrder are added the same way.
        result = result + Integer.hashCode(position);
        result = HashUtils.hashWithBoolean(31 * result, 31, isBusy);
        result = result + Integer.hashCode(columns);
        result = 31 * result + (previewSize == null ? 0 : previewSize.hashCode());
        result = 31 * result + (selectedId == null ? 0 : selectedId.hashCode());
        result = 31 * result + (highlight == null ? 0 : highlight.hashCode());
        result = HashUtils.hashWithBoolean(31 * result, 31, isSaved);
        result = HashUtils.hashWithBoolean(result, 31, isDirty);
        result = result + Integer.hashCode(sortOrder);
        // Unlike the other ints, count gets its own multiply by 31 before being added.
        result = 31 * result + Integer.hashCode(count);
        result = HashUtils.hashWithBoolean(31 * result, 31, isFiltered);
        // isEmpty is added last with no multiply, giving 1231 for true and 1237 for false.
        result = result + Boolean.hashCode(isEmpty);
        return result;
    }

    @Override
    public final String toString() {
        // Returns the same fixed text for every instance, so it reveals none of the field values.
        return "ResoListUiState(\u2588\u2588)";
    }


}
