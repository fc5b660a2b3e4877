/*
 * Presents every cell of a month's day grid as an accessibility virtual view whose id is the month
 * view's day offset plus the day number, so ids 1 to 42 cover the six-by-seven grid and days
 * before day 1 or after the month's end belong to neighbouring months. Hit testing, enumeration
 * and click handling all convert between id and day with that offset, and they drop days outside
 * the view's active min/max limits. A click sends in-month days to the day-click listener and
 * other days to onOutsideDayClick. Focus events write focus state back into the month view, and
 * both events and nodes are labelled with a formatted date.
 */
package app.datepicker.internal;

import android.graphics.Rect;
import android.text.format.DateUtils;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.picker.widget.SeslDatePicker;

import java.util.ArrayList;
import java.util.Calendar;

public final class DayGridAccessibility extends c1.b_2 {

    /**
     * Reused for every node built in v, so its contents are only valid until the next call.
     */
    public final Rect virtualViewBounds;

    /**
     * Scratch calendar shared by all getDayDescription calls; each call overwrites its year, month
     * and day.
     */
    public final Calendar calendar;

    /**
     * Grid whose layout, limits and listener are read here and whose accessibility focus fields t
     * writes.
     */
    public final DatePickerMonthView monthView;

    public DayGridAccessibility(DatePickerMonthView datePickerMonthView, DatePickerMonthView datePickerMonthView2) {
        // The second view goes to the superclass, while the first is kept as the grid to read.
        super(datePickerMonthView2);
        this.virtualViewBounds = new Rect();
        this.calendar = Calendar.getInstance();
        this.monthView = datePickerMonthView;
    }

    /**
     * Maps a touch point to a virtual view id: getDayFromLocation gives the day, and the id is the
     * day offset plus the day, so offset 3 and day 5 give id 8; Integer.MIN_VALUE means no virtual
     * view there.
     */
    @Override
    public final int n(float x, float y) {
        DatePickerMonthView datePickerMonthView = this.monthView;
        int day = datePickerMonthView.getDayFromLocation(x, y);
        if ((datePickerMonthView.minDayLimited && day < datePickerMonthView.minEnabledDay) || (datePickerMonthView.maxDayLimited && day > datePickerMonthView.maxEnabledDay)) {
            // No virtual view for days outside the enabled range
            return Integer.MIN_VALUE;
        }
        return datePickerMonthView.getDayOffset() + day;
    }

    /**
     * Lists every grid cell, including neighbouring-month days, except cells whose day falls
     * outside an active limit; with offset 3, id 1 maps to day -2 and is listed unless
     * minDayLimited holds with minEnabledDay above -2.
     */
    @Override
    public final void o(ArrayList arrayList) {
        DatePickerMonthView datePickerMonthView = this.monthView;
        int offset = datePickerMonthView.getDayOffset();
        // 6 rows of 7 cells
        for (int virtualViewId = 1; virtualViewId <= 42; virtualViewId++) {
            int day = virtualViewId - offset;
            if (!datePickerMonthView.minDayLimited || day >= datePickerMonthView.minEnabledDay) {
                if (!datePickerMonthView.maxDayLimited || day <= datePickerMonthView.maxEnabledDay) {
                    arrayList.add(Integer.valueOf(virtualViewId));
                }
            }
        }
    }

    /**
     * Returns true for every click action, even when the day is outside the enabled limits and
     * nothing is dispatched; any other action returns false.
     */
    @Override
    public final boolean s(int virtualViewId, int action) {
        // Only click actions are handled
        if (action != 16) {
            return false;
        }
        DatePickerMonthView datePickerMonthView = this.monthView;
        int day = virtualViewId - datePickerMonthView.getDayOffset();
        if (!datePickerMonthView.minDayLimited || day >= datePickerMonthView.minEnabledDay) {
            if (!datePickerMonthView.maxDayLimited || day <= datePickerMonthView.maxEnabledDay) {
                // A day of 0 or less lies in the previous month: starting from the cleared 1st and
                // adding day - 1 days turns day 0 into the previous month's last day and day -2
                // into three days before the 1st.
                if (day <= 0) {
                    Calendar previousMonthDay = Calendar.getInstance();
                    previousMonthDay.clear();
                    previousMonthDay.set(datePickerMonthView.year, datePickerMonthView.month, 1);
                    previousMonthDay.add(5, day - 1);
                    // Passes true here and false for days after the month.
                    datePickerMonthView.onOutsideDayClick(previousMonthDay.get(1), previousMonthDay.get(2), previousMonthDay.get(5), true);
                } else {
                    int daysInMonth = datePickerMonthView.daysInMonth;
                    if (day <= daysInMonth) {
                        int year = datePickerMonthView.year;
                        int month = datePickerMonthView.month;
                        // Without a listener no sound plays and nothing is notified, but the call
                        // below still runs for the day's id.
                        if (datePickerMonthView.onDayClickListener != null) {
                            datePickerMonthView.playSoundEffect(0);
                            ((SeslDatePicker) datePickerMonthView.onDayClickListener).l(datePickerMonthView, year, month, day);
                        }
                        datePickerMonthView.accessibilityHelper.y(datePickerMonthView.getDayOffset() + day, 1);
                    } else {
                        // Days past the end count forward from the last day: with daysInMonth 30,
                        // day 32 adds 2 days and gives the 2nd of the next month.
                        Calendar nextMonthDay = Calendar.getInstance();
                        nextMonthDay.clear();
                        nextMonthDay.set(datePickerMonthView.year, datePickerMonthView.month, daysInMonth);
                        nextMonthDay.add(5, day - datePickerMonthView.daysInMonth);
                        datePickerMonthView.onOutsideDayClick(nextMonthDay.get(1), nextMonthDay.get(2), nextMonthDay.get(5), false);
                    }
                }
            }
        }
        return true;
    }

    /**
     * Event type 32768 (view accessibility focused) stores the day and clears the lost flag, and
     * 65536 (accessibility focus cleared) resets the day to -1 and sets the flag; every event gets
     * the cell's date as its description.
     */
    @Override
    public final void t(int virtualViewId, AccessibilityEvent accessibilityEvent) {
        DatePickerMonthView datePickerMonthView = this.monthView;
        int day = virtualViewId - datePickerMonthView.getDayOffset();
        if (accessibilityEvent.getEventType() == 32768) {
            datePickerMonthView.accessibilityFocusedDay = day;
            datePickerMonthView.accessibilityFocusLost = false;
        }
        if (accessibilityEvent.getEventType() == 65536) {
            datePickerMonthView.accessibilityFocusedDay = -1;
            datePickerMonthView.accessibilityFocusLost = true;
        }
        accessibilityEvent.setContentDescription(getDayDescription(day));
    }

    /**
     * Builds the node for one cell, recomputing its bounds from the same cell index the ids use,
     * so id 1 is the top-left cell.
     */
    @Override
    public final void v(int virtualViewId, x0.d_2 nodeInfo) {
        DatePickerMonthView datePickerMonthView = this.monthView;
        int day = virtualViewId - datePickerMonthView.getDayOffset();
        int leftPadding = datePickerMonthView.leftPadding;
        // Shifts every cell up by one density-independent pixel; at density 2.0 this is -2 px, and
        // the int cast truncates toward zero.
        int topOffset = (int) (datePickerMonthView.context.getResources().getDisplayMetrics().density * (-1.0f));
        int rowHeight = datePickerMonthView.rowHeight;
        int daysPerWeek = datePickerMonthView.daysPerWeek;
        int cellWidth = datePickerMonthView.calendarWidth / daysPerWeek;
        // Cell index is the id minus one: with 7 columns, calendarWidth 700 and offset 3, day 5
        // gives index 7, which is row 1, column 0, spanning leftPadding to leftPadding + 100.
        int cellIndex = datePickerMonthView.getDayOffset() + (day - 1);
        int row = cellIndex / daysPerWeek;
        int left = ((cellIndex % daysPerWeek) * cellWidth) + leftPadding;
        int top = (row * rowHeight) + topOffset;
        int right = left + cellWidth;
        int bottom = rowHeight + top;
        Rect rect = this.virtualViewBounds;
        rect.set(left, top, right, bottom);
        AccessibilityNodeInfo accessibilityNodeInfo = nodeInfo.a;
        accessibilityNodeInfo.setContentDescription(getDayDescription(day));
        nodeInfo.h(rect);
        nodeInfo.a(16);
        int selectedDay = datePickerMonthView.selectedDay;
        // Only the selected day is marked clickable, checkable and checked, and no day is when
        // selectedDay is -1.
        if (selectedDay != -1 && day == selectedDay) {
            nodeInfo.a(4);
            accessibilityNodeInfo.setClickable(true);
            accessibilityNodeInfo.setCheckable(true);
            accessibilityNodeInfo.setChecked(true);
        }
    }

    /**
     * Formats the day with DateUtils flags 22, which combine show-date, show-weekday and
     * show-year. Calendar.getInstance returns a lenient calendar, so days outside the month roll
     * over: day 0 describes the previous month's last day, matching the neighbouring-month cells.
     */
    public final String getDayDescription(int i) {
        Calendar calendar = this.calendar;
        DatePickerMonthView datePickerMonthView = this.monthView;
        calendar.set(datePickerMonthView.year, datePickerMonthView.month, i);
        return DateUtils.formatDateTime(datePickerMonthView.context, calendar.getTimeInMillis(), 22);
    }
}
