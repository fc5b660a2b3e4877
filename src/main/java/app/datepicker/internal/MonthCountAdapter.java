/*
 * Counts the months from the picker's minimum date to its maximum date, inclusive, and stores that
 * count on the picker as a side effect of each query.
 */
package app.datepicker.internal;

import android.util.SparseArray;

import androidx.picker.widget.SeslDatePicker;

public final class MonthCountAdapter extends q3.a_2 {

    public final SparseArray pageViews = new SparseArray();

    public final SeslDatePicker datePicker;

    public MonthCountAdapter(SeslDatePicker seslDatePicker) {
        this.datePicker = seslDatePicker;
    }

    // Number of months from the minimum to the maximum date, inclusive
    @Override
    public final int b() {
        SeslDatePicker seslDatePicker = this.datePicker;
        // With a minimum month index of 2 and a maximum month index of 0 one year later, this
        // gives 12 + (0 - 2 + 1) = 11 months.
        int count = ((seslDatePicker.getMaxYear() - seslDatePicker.getMinYear()) * 12) + ((seslDatePicker.getMaxMonth() - seslDatePicker.getMinMonth()) + 1);
        // Every call overwrites A0 with the fresh count.
        seslDatePicker.A0 = count;
        return count;
    }
}
