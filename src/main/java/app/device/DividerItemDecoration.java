package app.device;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brabetra.pixels.R;

import df.j;

import m2.c1_2;
import m2.u1_2;

public final class DividerItemDecoration extends c1_2 {
    public final g5.a_2 drawFilter = AllSelection.INSTANCE;
    public final Drawable divider;
    public final int dividerInset;
    public final int endPadding;
    public final g5.a_2 highlightFilter = NoneSelection.INSTANCE;
    public final int startPadding;
    public m.d_2 themedContext;

    public DividerItemDecoration(Context context) {
        TypedValue typedValue = null;
        if (!(highlightFilter instanceof NoneSelection)) {
            m.d_2 corner = new m.d_2(context, 0);
            corner.c(15);
            themedContext = corner;
            TypedArray that = context.obtainStyledAttributes(null, new int[]{16843053, R.attr.roundedCornerColor}, 0, 0);
            j.e(that, "obtainStyledAttributes(...)");
            divider = that.getDrawable(0);
            corner.b(15, that.getColor(1, 0));
            that.recycle();
            Resources resources = context.getResources();
            dividerInset = resources.getDimensionPixelSize(R.dimen.sesl_list_divider_inset);
            endPadding = startPadding = resources.getDimensionPixelSize(R.dimen.sesl_list_item_padding_horizontal);
        } else if (!(highlightFilter instanceof NoneSelection)) {
            m.d_2 corner = new m.d_2(context, 0);
            corner.c(15);
            TypedValue typedValue2 = new TypedValue();
            if (context.getTheme().resolveAttribute(R.attr.roundedCornerColor, typedValue2, true)) {
                typedValue = typedValue2;
            }
            j.c(typedValue);
            corner.b(15, typedValue.data);
            themedContext = corner;
            // No divider on this path.
            divider = null;
            dividerInset = 0;
            endPadding = startPadding = 0;
        } else {
            TypedValue typedValue3 = new TypedValue();
            if (context.getTheme().resolveAttribute(16843053, typedValue3, true)) {
                typedValue = typedValue3;
            }
            j.c(typedValue);
            Drawable s = ma.b_2.s(context, typedValue.resourceId);
            j.c(s);
            divider = s;
            Resources resources2 = context.getResources();
            dividerInset = resources2.getDimensionPixelSize(R.dimen.sesl_list_divider_inset);
            endPadding = startPadding = resources2.getDimensionPixelSize(R.dimen.sesl_list_item_padding_horizontal);
        }
    }

    @Override
    public final void g(Canvas c, RecyclerView parent, u1_2 state) {
        j.f(c, "canvas");
        j.f(state, "state");
        Drawable drawable = divider;
        if (drawable != null) {
            int intrinsicHeight = drawable.getIntrinsicHeight();
            int paddingStart = parent.getPaddingStart();
            int paddingEnd = parent.getPaddingEnd();
            int width = parent.getWidth();
            int layoutDirection = parent.getLayoutDirection();
            int end = endPadding;
            int inset = dividerInset;
            int start = startPadding;
            int left = layoutDirection == 0 ? (paddingStart + start) - inset : (paddingStart + end) - inset;
            int right = width - (layoutDirection == 0 ? paddingEnd + end : paddingEnd + start) + inset;
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = parent.getChildAt(i);
                j.e(childAt, "getChildAt(...)");
                if (drawFilter.equals(AllSelection.INSTANCE)) {
                    int bottom = childAt.getBottom();
                    ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
                    ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams)layoutParams : null;
                    int top = bottom + (marginLayoutParams != null ? marginLayoutParams.bottomMargin : 0);
                    drawable.setBounds(left, top, right, intrinsicHeight + top);
                    drawable.draw(c);
                }
            }
        }
    }

    @Override
    public final void i(Canvas c, RecyclerView parent, u1_2 state) {
        j.f(c, "canvas");
        j.f(state, "state");
        m.d_2 corner = themedContext;
        if (corner != null) {
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = parent.getChildAt(i);
                j.e(childAt, "getChildAt(...)");
                if (highlightFilter.equals(AllSelection.INSTANCE)) {
                    corner.d(childAt, c);
                }
            }
        }
    }
}
