/*
 * Draws a theme divider below each child of a RecyclerView and, when a rounded-corner helper is
 * set, rounded corners over the children. The constructor reads the divider, inset and padding
 * once from the context, and onDraw reuses them for every child on each frame. onDrawOver runs
 * after the children are drawn, so the corners land on top. drawFilter gates the divider pass,
 * while highlightFilter picks the constructor branch and gates the corner pass.
 */
package app.device;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.util.SeslSubheaderRoundedCorner;
import androidx.recyclerview.widget.RecyclerView;

import com.brabetra.pixels.R;

import kotlin.jvm.internal.Intrinsics;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Holds the all-selection marker, so the equality test in onDraw passes for every child.
     */
    public final Object drawFilter = AllSelection.INSTANCE;
    public final Drawable divider;
    public final int dividerInset;
    public final int endPadding;
    public final Object highlightFilter = NoneSelection.INSTANCE;
    public final int startPadding;
    /**
     * Only the first two constructor branches assign it, and while it is null onDrawOver draws
     * nothing.
     */
    public SeslSubheaderRoundedCorner roundedCorner;

    public DividerItemDecoration(Context context) {
        TypedValue typedValue = null;
        // Field initializers run before this body, so highlightFilter already holds the
        // none-selection marker when the branch is chosen.
        if (!(highlightFilter instanceof NoneSelection)) {
            SeslSubheaderRoundedCorner corner = new SeslSubheaderRoundedCorner(context);
            corner.setRoundedCorners(15);
            roundedCorner = corner;
            // Index 0 is the divider drawable and index 1 the corner color, which defaults to 0;
            // the array is recycled only after both reads.
            TypedArray attrs = context.obtainStyledAttributes(null, new int[]{android.R.attr.horizontalDivider, R.attr.roundedCornerColor}, 0, 0);
            Intrinsics.checkNotNullExpressionValue(attrs, "obtainStyledAttributes(...)");
            divider = attrs.getDrawable(0);
            corner.setRoundedCornerColor(15, attrs.getColor(1, 0));
            attrs.recycle();
            Resources resources = context.getResources();
            dividerInset = resources.getDimensionPixelSize(R.dimen.sesl_list_divider_inset);
            endPadding = startPadding = resources.getDimensionPixelSize(R.dimen.sesl_list_item_padding_horizontal);
        } else if (!(highlightFilter instanceof NoneSelection)) {
            SeslSubheaderRoundedCorner corner = new SeslSubheaderRoundedCorner(context);
            corner.setRoundedCorners(15);
            TypedValue typedValue2 = new TypedValue();
            // If the theme lacks the attribute, typedValue stays null and the checkNotNull below
            // throws.
            if (context.getTheme().resolveAttribute(R.attr.roundedCornerColor, typedValue2, true)) {
                typedValue = typedValue2;
            }
            Intrinsics.checkNotNull(typedValue);
            corner.setRoundedCornerColor(15, typedValue.data);
            roundedCorner = corner;
            // No divider on this path.
            divider = null;
            dividerInset = 0;
            endPadding = startPadding = 0;
        } else {
            TypedValue typedValue3 = new TypedValue();
            // A missing divider attribute leaves typedValue null, and a resource that fails to
            // load gives a null drawable; either case makes a checkNotNull throw.
            if (context.getTheme().resolveAttribute(android.R.attr.horizontalDivider, typedValue3, true)) {
                typedValue = typedValue3;
            }
            Intrinsics.checkNotNull(typedValue);
            Drawable s = AppCompatResources.getDrawable(context, typedValue.resourceId);
            Intrinsics.checkNotNull(s);
            divider = s;
            Resources resources2 = context.getResources();
            dividerInset = resources2.getDimensionPixelSize(R.dimen.sesl_list_divider_inset);
            // Every branch gives start and end padding the same value, so the LTR and RTL bounds
            // in onDraw match.
            endPadding = startPadding = resources2.getDimensionPixelSize(R.dimen.sesl_list_item_padding_horizontal);
        }
    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(c, "canvas");
        Intrinsics.checkNotNullParameter(state, "state");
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
            // For example, width 1080, no parent padding, padding 48 and inset 16 give left = 48 -
            // 16 = 32 and right = 1080 - 48 + 16 = 1048, so the inset stretches the line past the
            // padding on both sides.
            int left = layoutDirection == View.LAYOUT_DIRECTION_LTR ? (paddingStart + start) - inset : (paddingStart + end) - inset;
            int right = width - (layoutDirection == View.LAYOUT_DIRECTION_LTR ? paddingEnd + end : paddingEnd + start) + inset;
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = parent.getChildAt(i);
                Intrinsics.checkNotNullExpressionValue(childAt, "getChildAt(...)");
                if (drawFilter.equals(AllSelection.INSTANCE)) {
                    int bottom = childAt.getBottom();
                    ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
                    ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams)layoutParams : null;
                    // The line starts under the child's bottom margin, or at its bottom edge when
                    // the params carry no margins, and is as tall as the drawable's intrinsic
                    // height.
                    int top = bottom + (marginLayoutParams != null ? marginLayoutParams.bottomMargin : 0);
                    drawable.setBounds(left, top, right, intrinsicHeight + top);
                    drawable.draw(c);
                }
            }
        }
    }

    @Override
    public final void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(c, "canvas");
        Intrinsics.checkNotNullParameter(state, "state");
        SeslSubheaderRoundedCorner corner = roundedCorner;
        if (corner != null) {
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = parent.getChildAt(i);
                Intrinsics.checkNotNullExpressionValue(childAt, "getChildAt(...)");
                // The test reads only highlightFilter, so it gives the same result for every
                // child.
                if (highlightFilter.equals(AllSelection.INSTANCE)) {
                    corner.drawRoundedCorner(childAt, c);
                }
            }
        }
    }
}
