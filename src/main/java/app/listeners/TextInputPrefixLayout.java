/*
 * A horizontal row at the start of a TextInputLayout that holds a start icon button and a prefix
 * label, both configured from styled attributes in the constructor. The row is shown whenever the
 * icon is visible or prefix text is present and not suppressed. Each visibility update also calls
 * back into the owning layout. The label's padding copies the edit text's compound top and bottom
 * padding, and its start padding when the icon is hidden, and it is recomputed on every measure
 * pass. getPrefixOffset reports how much horizontal space comes before the prefix text.
 */
package app.listeners;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import attrs.StyledAttributes;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;
import com.brabetra.pixels.R;

import java.util.WeakHashMap;

import support.ResourceUtils;

import tint.TintParser;

import util.CoroutineIntrinsics;

import views.ViewSupport;

import widget.LabelTextView;

public final class TextInputPrefixLayout extends LinearLayout {
    /**
     * When true, the prefix label stays hidden even if prefix text is set.
     */
    public boolean suppressHint;
    public final TextInputLayout textInputLayout;
    public final CheckableImageButton startIconView;
    public final LabelTextView prefixTextView;
    public View.OnLongClickListener startIconLongClickListener;
    public ColorStateList startIconTintList;
    public PorterDuff.Mode startIconTintMode;
    /**
     * Last applied minimum icon size, starting at 0, so the minimum width and height are set only
     * when the size changes.
     */
    public int startIconMinSize;
    public ImageView.ScaleType startIconScaleType;
    public CharSequence prefixText;

    public TextInputPrefixLayout(final TextInputLayout textInputLayout, StyledAttributes attributes) {
        super(textInputLayout.getContext());
        this.textInputLayout = textInputLayout;
        setVisibility(GONE);
        setOrientation(LinearLayout.HORIZONTAL);
        // Width -2 is WRAP_CONTENT and height -1 is MATCH_PARENT, placed at the start of a
        // FrameLayout parent.
        setLayoutParams(new FrameLayout.LayoutParams(-2, -1, Gravity.START));

        startIconView = (CheckableImageButton) LayoutInflater.from(getContext())
                .inflate(R.layout.design_text_input_start_icon, this, false);

        prefixTextView = new LabelTextView(getContext(), null);
        // Dropping the icon's end margin also shrinks the width reported by getPrefixOffset.
        if (ResourceUtils.needsCompactMargin(getContext())) {
            ((ViewGroup.MarginLayoutParams) startIconView.getLayoutParams()).setMarginEnd(0);
        }

        // Clear click and long click listeners
        View.OnLongClickListener longClickListener = startIconLongClickListener;
        startIconView.setOnClickListener(null);
        CoroutineIntrinsics.applyLongClickListener(startIconView, longClickListener);
        startIconLongClickListener = null;
        startIconView.setOnLongClickListener(null);
        CoroutineIntrinsics.applyLongClickListener(startIconView, null);
        final TypedArray typedArray = (TypedArray) attributes.array;

        // Start icon tint
        if (typedArray.hasValue(69)) {
            startIconTintList =
                    ResourceUtils.getColorStateList(getContext(), attributes, 69);
        }

        if (typedArray.hasValue(70)) {
            startIconTintMode =
                    TintParser.parseMode(typedArray.getInt(70, -1), null);
        }

        // Start icon drawable, content description and checkable state
        if (typedArray.hasValue(66)) {
            setStartIconDrawable(attributes.getDrawable(66));
            if (typedArray.hasValue(65)) {
                CharSequence contentDescription = typedArray.getText(65);
                // Reference comparison, so the description is set only when a different object is
                // given.
                if (startIconView.getContentDescription() != contentDescription) {
                    startIconView.setContentDescription(contentDescription);
                }
            }
            // The icon is checkable by default when the attribute is absent.
            startIconView.setCheckable(typedArray.getBoolean(64, true));
        }
        // Minimum start icon size
        int iconSize =
                typedArray.getDimensionPixelSize(
                        67,
                        getResources()
                                .getDimensionPixelSize(R.dimen.mtrl_min_touch_target_size));
        // The size falls back to the minimum touch target dimension, and a negative value is
        // rejected.
        if (iconSize < 0) {
            throw new IllegalArgumentException("startIconSize cannot be less than 0");
        }
        // A size of 0 matches the initial field value, so no minimum is applied in that case.
        if (iconSize != startIconMinSize) {
            startIconMinSize = iconSize;
            startIconView.setMinimumWidth(iconSize);
            startIconView.setMinimumHeight(iconSize);
        }

        // Start icon scale type
        if (typedArray.hasValue(68)) {
            startIconScaleType = CoroutineIntrinsics.toScaleType(typedArray.getInt(68, -1));
            startIconView.setScaleType(startIconScaleType);
        }

        prefixTextView.setVisibility(GONE);
        prefixTextView.setId(R.id.textinput_prefix_text);
        prefixTextView.setLayoutParams(
                new LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT));

        WeakHashMap viewCache = ViewSupport.viewCache;
        prefixTextView.setAccessibilityLiveRegion(1);

        prefixTextView.setTextAppearance(typedArray.getResourceId(60, 0));

        if (typedArray.hasValue(61)) {
            prefixTextView.setTextColor(attributes.getColorStateList(61));
        }

        // Prefix text
        CharSequence text = typedArray.getText(59);
        // Empty text is stored as null so updateVisibility hides the label, while the label itself
        // still receives the raw text.
        prefixText = TextUtils.isEmpty(text) ? null : text;
        prefixTextView.setText(text);

        // Runs before the children are added, and still calls back into the owning layout.
        updateVisibility();
        addView(startIconView);
        addView(prefixTextView);
    }

    /**
     * Set the icon drawable if provided, and make the start icon visible.
     */
    public final void setStartIconDrawable(Drawable startIconDrawable) {
        // A non-null drawable has its tint applied before the icon becomes visible, and its state
        // refreshed afterwards. A null drawable hides the icon and clears its listeners and
        // content description.
        startIconView.setImageDrawable(startIconDrawable);
        if (startIconDrawable != null) {
            ColorStateList tintList = startIconTintList;
            PorterDuff.Mode tintMode = startIconTintMode;
            TextInputLayout textInputLayout1 = textInputLayout;
            CoroutineIntrinsics.applyIconTint(textInputLayout1, startIconView, tintList, tintMode);
            setStartIconVisible(true);
            CoroutineIntrinsics.refreshIconState(textInputLayout1, startIconView, startIconTintList);
        } else {
            setStartIconVisible(false);
            // Clear listener + State
            View.OnLongClickListener longClickListener = startIconLongClickListener;
            startIconView.setOnClickListener(null);
            CoroutineIntrinsics.applyLongClickListener(startIconView, longClickListener);
            startIconLongClickListener = null;
            startIconView.setOnLongClickListener(null);
            CoroutineIntrinsics.applyLongClickListener(startIconView, null);
            if (startIconView.getContentDescription() != null) {
                startIconView.setContentDescription(null);
            }
        }
    }

    /**
     * Set whether the start icon should be visible.
     */
    public final void setStartIconVisible(boolean visible) {
        int visibility = startIconView.getVisibility();

        // Acts only on a change. An INVISIBLE icon counts as not visible, so passing false leaves
        // it INVISIBLE and skips the padding and visibility updates.
        if ((visibility == VISIBLE) != visible) {
            startIconView.setVisibility(visible ? VISIBLE : GONE);
            updatePrefixPadding();
            updateVisibility();
        }
    }

    public final void updatePrefixPadding() {
        // Without an edit text, the label padding is left unchanged.
        EditText editText = textInputLayout.C;
        if (editText == null) {
            return;
        }
        // A visible icon keeps the label's start padding at 0; otherwise the edit text's start
        // padding is copied.
        int paddingStartBottom = 0;
        int visibility = startIconView.getVisibility();
        boolean haVisibility0;
        if(visibility == 0){
            haVisibility0 = true;
        }else{
            haVisibility0 = false;
        }
        if(!haVisibility0){
            WeakHashMap hashMap = ViewSupport.viewCache;
            paddingStartBottom = editText.getPaddingStart();
        }

        int paddingTop = editText.getCompoundPaddingTop();
        int paddingEnd =
                getContext()
                        .getResources()
                        .getDimensionPixelSize(
                                R.dimen.material_input_text_to_prefix_suffix_padding);
        int paddingBottom = editText.getCompoundPaddingBottom();

        WeakHashMap hashMap1 = ViewSupport.viewCache;
        // For example, with the icon hidden, an edit text start padding of 16 and compound
        // paddings of 20 and 12, the label gets (16, 20, the prefix spacing dimension, 12).
        prefixTextView.setPaddingRelative(paddingStartBottom, paddingTop, paddingEnd, paddingBottom);
    }

    public final void updateVisibility() {
        int prefixTextVisibility;
        // The label is hidden when there is no prefix text or when the hint suppression flag is
        // set.
        if(prefixText == null || suppressHint){
            prefixTextVisibility = View.GONE;
        }else{
            prefixTextVisibility = View.VISIBLE;
        }

        int startIconViewVisibility = startIconView.getVisibility();
        int newVisibility;
        // The row is visible whenever either child is visible, and gone only when both are hidden.
        if((startIconViewVisibility == 0) || prefixTextVisibility == View.VISIBLE){
            newVisibility = View.VISIBLE;
        }else{
            newVisibility = View.GONE;
        }

        setVisibility(newVisibility);
        prefixTextView.setVisibility(prefixTextVisibility);
        // Runs on every call, whether or not any visibility changed.
        textInputLayout.q();
    }

    /**
     * Uses the icon's measured width, so the result is only meaningful after a measure pass. For
     * example, a 48 px icon with an 8 px end margin and no paddings gives 56.
     */
    public final int getPrefixOffset() {
        int startIconWidth = 0;
        int iconVisibility = startIconView.getVisibility();
        if (iconVisibility == 0) {
            int currentStartIconWidth = startIconView.getMeasuredWidth();
            int iconMarginEnd = ((ViewGroup.MarginLayoutParams) startIconView.getLayoutParams()).getMarginEnd();
            startIconWidth = currentStartIconWidth + iconMarginEnd;
        }

        WeakHashMap viewCache = ViewSupport.viewCache;
        int layoutPaddingStart = getPaddingStart();
        return layoutPaddingStart + prefixTextView.getPaddingStart() + startIconWidth;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Recomputing after each measure lets the label follow later changes to the edit text's
        // padding.
        updatePrefixPadding();
    }

}
