/*
 * Draws one row of upper-cased weekday labels, each centred in its cell and coloured normal,
 * Sunday or Saturday according to a per-day pattern string. The constructor sets up the text paint
 * and the three colours, taking the first two from the typed array with resource fallbacks. The
 * pattern comes from the picker's V, or from p2.a_2.a() when V is null. onDraw reads its layout
 * from picker fields on every draw, so it follows their current values.
 */
package app.datepicker.internal;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.picker.widget.SeslDatePicker;

import com.brabetra.pixels.R;

import java.util.Calendar;

public final class WeekdayHeaderView extends View {

    public final SeslDatePicker datePicker;

    public final Paint paint;

    public final Calendar calendar;

    /**
     * Colour for each day-of-week value after the modulo in onDraw, filled again on every draw.
     */
    public final int[] dayColors;

    public final String weekdayColorPattern;

    public final int normalTextColor;

    public final int sundayTextColor;

    public final int saturdayTextColor;

    public WeekdayHeaderView(SeslDatePicker seslDatePicker, Context context, TypedArray typedArray) {
        super(context);
        this.dayColors = new int[7];
        this.calendar = Calendar.getInstance();
        this.datePicker = seslDatePicker;
        Resources resources = context.getResources();
        int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.sesl_date_picker_month_day_label_text_size);
        this.normalTextColor = typedArray.getColor(6, resources.getColor(R.color.sesl_date_picker_normal_text_color_light));
        this.sundayTextColor = typedArray.getColor(10, resources.getColor(R.color.sesl_date_picker_sunday_text_color_light));
        ThreadLocal threadLocal = m0.l_2.a;
        this.saturdayTextColor = resources.getColor(R.color.sesl_date_picker_saturday_week_text_color_light, null);
        String str = seslDatePicker.V;
        if (str != null) {
            this.weekdayColorPattern = str;
        } else {
            this.weekdayColorPattern = p2.a_2.a();
        }
        Paint paint = new Paint();
        this.paint = paint;
        paint.setAntiAlias(true);
        paint.setColor(this.normalTextColor);
        paint.setTextSize(dimensionPixelSize);
        paint.setTypeface(f7.a_2.D());
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);
        paint.setFakeBoldText(false);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        SeslDatePicker seslDatePicker = this.datePicker;
        // When w0 is 0 nothing is drawn, which also keeps the divisions and modulos below from
        // dividing by zero.
        if (seslDatePicker.w0 != 0) {
            int textY = (seslDatePicker.o0 * 2) / 3;
            // Labels sit at odd multiples of halfCellWidth, the centres of equal cells: p0 700 and
            // w0 7 give 50, so the centres fall at 50, 150 and so on up to 650, each plus z0.
            int halfCellWidth = seslDatePicker.p0 / (seslDatePicker.w0 * 2);
            int[] colors = this.dayColors;
            // 'B' marks a day drawn in the Saturday color, 'R' one in the Sunday color
            for (int i = 0; i < seslDatePicker.w0; i++) {
                char charAt = this.weekdayColorPattern.charAt(i);
                // Pattern position i fills slot (i + 2) % w0; with w0 7, positions 0 to 4 fill
                // slots 2 to 6 and positions 5 and 6 fill slots 0 and 1. The pattern needs at
                // least w0 characters, or charAt throws.
                int colorIndex = (i + 2) % seslDatePicker.w0;
                if (charAt != 'B') {
                    if (charAt != 'R') {
                        colors[colorIndex] = this.normalTextColor;
                    } else {
                        colors[colorIndex] = this.sundayTextColor;
                    }
                } else {
                    colors[colorIndex] = this.saturdayTextColor;
                }
            }
            for (int i = 0; i < seslDatePicker.w0; i++) {
                // dayOfWeek serves both as the Calendar.DAY_OF_WEEK value and as the colour slot.
                // With w0 7, Saturday (7) becomes 0, which a lenient Calendar takes as the
                // Saturday before, so slot 0 is Saturday, slot 1 is Sunday and pattern position 0
                // is Monday.
                int dayOfWeek = (seslDatePicker.C0 + i) % seslDatePicker.w0;
                Calendar calendar = this.calendar;
                calendar.set(7, dayOfWeek);
                String upperCase = seslDatePicker.N.format(calendar.getTime()).toUpperCase();
                int cellPosition;
                // J0 mirrors the order, so the first label lands in the last cell: with 7 cells, i
                // 0 gets 12 here and 13 after the increment.
                if (seslDatePicker.J0) {
                    cellPosition = ((seslDatePicker.w0 - 1) - i) * 2;
                } else {
                    cellPosition = i * 2;
                }
                // Adding one turns the even cell start into the odd half-cell index of the cell's
                // centre, which gives x.
                cellPosition++;
                Paint paint = this.paint;
                paint.setColor(colors[dayOfWeek]);
                canvas.drawText(upperCase, (cellPosition * halfCellWidth) + seslDatePicker.z0, textY, paint);
            }
        }
    }
}
