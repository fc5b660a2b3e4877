/*
 * Routes the updates of several unrelated ValueAnimators through one listener class, where the
 * type given at construction picks how target is cast and how the frame is applied to it. Most
 * branches read getAnimatedValue(), write it into a view, drawable or field, then ask for a
 * redraw. Types 3, 4 and 6 and the default branch do not read the value here. Target must be of
 * the class its type expects, or the cast throws ClassCastException, and the animator must produce
 * Float values for types 0, 1, 2 and 5 and Integer values for type 7.
 */
package app.listeners;

import android.animation.ValueAnimator;
import android.graphics.BlendMode;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.graphics.drawable.SeslRecoilDrawable;
import androidx.appcompat.widget.SeslSeekBar;

import app.composition.AsyncUpdateMode;
import app.composition.CompositionDrawable;
import app.effect.ScaleEffect;
import app.layers.LayerGroup;
import app.recycler.IndicatorView;

import app.widget.SeekBarBase;

public final class AnimatorUpdateHandler
        implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Selects the branch taken in onAnimationUpdate and is fixed for the listener's lifetime.
     */
    public final int type;
    /**
     * Object that the chosen branch updates; its runtime class must match type.
     */
    public final Object target;

    public AnimatorUpdateHandler(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Object animatedValue;
        switch (type) {
            // Type 0 uses the animated Float as the icon view's alpha, so 0 makes it fully
            // transparent and 1 fully opaque.
            case 0:
                EndIconController controller = (DropdownEndIconController) target;
                // Calling getClass() here and in later branches throws NullPointerException for a
                // null target before any value is read.
                controller.getClass();
                animatedValue = valueAnimator.getAnimatedValue();
                float floatValue = ((Float) animatedValue).floatValue();
                controller.iconView.setAlpha(floatValue);
                return;
            case 1:
                // Type 1 stores the Float in h0, then calls invalidate() on b.
                androidx.picker.widget.d_2 delegate = (androidx.picker.widget.d_2) target;
                delegate.getClass();
                animatedValue = valueAnimator.getAnimatedValue();
                delegate.h0 = ((Float) animatedValue).floatValue();
                delegate.b.invalidate();
                return;
            case 2:
                ScaleEffect scaleEffect = (ScaleEffect) target;
                // With scaleChildren set on a ViewGroup, each child is scaled through its
                // animation matrix and the group's own scale is not touched; otherwise the view
                // itself is scaled on both axes.
                if (scaleEffect.scaleChildren && (scaleEffect.view instanceof ViewGroup)) {
                    animatedValue = valueAnimator.getAnimatedValue();
                    float floatValue2 = ((Float) animatedValue).floatValue();
                    ViewGroup viewGroup = (ViewGroup) scaleEffect.view;
                    int i = 0;
                    // Scale each child around the parent's center
                    while (i < viewGroup.getChildCount()) {
                        // A new Matrix is built per child on every frame; setAnimationMatrix
                        // affects only drawing, not the child's layout bounds.
                        View childAt = viewGroup.getChildAt(i);
                        Matrix matrix = new Matrix();
                        // left and top give the parent's center in the child's own coordinates;
                        // for example, a 200x100 parent with a child at (50, 20) gives (50, 30),
                        // which is the parent's point (100, 50).
                        float halfWidth = ((float) scaleEffect.view.getWidth()) / 2.0f;
                        float left = halfWidth - ((float) childAt.getLeft());
                        float halfHeight = ((float) scaleEffect.view.getHeight()) / 2.0f;
                        float top = halfHeight - ((float) childAt.getTop());
                        // Translate to that pivot, scale, then translate back, so the point under
                        // the parent's center stays fixed and all children grow or shrink toward
                        // one shared center rather than each toward its own.
                        matrix.setTranslate(-left, -top);
                        matrix.postScale(floatValue2, floatValue2);
                        matrix.postTranslate(left, top);
                        childAt.setAnimationMatrix(matrix);
                        i++;
                    }
                } else {
                    animatedValue = valueAnimator.getAnimatedValue();
                    float floatValue3 = ((Float) animatedValue).floatValue();
                    // The same Float on both axes keeps the aspect ratio, and scaling happens
                    // around the view's own pivot.
                    scaleEffect.view.setScaleX(floatValue3);
                    scaleEffect.view.setScaleY(floatValue3);
                }
                return;
            case 3:
                SeslRecoilDrawable recoilDrawable = (SeslRecoilDrawable) target;
                LinearInterpolator linearInterpolator = SeslRecoilDrawable.I;
                // Type 3 ignores the animated value and reapplies the color returned by a() on
                // every frame.
                int tintColor = recoilDrawable.a();
                Drawable maskLayer = recoilDrawable.findDrawableByLayerId(android.R.id.mask);
                // If there is a mask layer, only that layer is tinted; without one, the whole
                // drawable is tinted with HARD_LIGHT, which combines the tint with the drawn
                // colors instead of using the default tint mode.
                if (maskLayer != null) {
                    maskLayer.setTint(tintColor);
                } else {
                    recoilDrawable.setTintBlendMode(BlendMode.HARD_LIGHT);
                    recoilDrawable.setTint(tintColor);
                }
                recoilDrawable.invalidateSelf();
                return;
            // Type 4 only forces a redraw of the target view, without reading the value.
            case 4:
                ((View) target).invalidate();
                return;
            case 5:
                IndicatorView indicatorView = (IndicatorView) target;
                indicatorView.getClass();
                animatedValue = valueAnimator.getAnimatedValue();
                // Type 5 stores the Float as the indicator's progress, then invalidates it.
                indicatorView.progress = ((Float) animatedValue).floatValue();
                indicatorView.invalidate();
                return;
            case 6:
                // Type 6 passes the whole animator to SeekBarBase.updateFromAnimator instead of
                // reading a value here.
                SeekBarBase.updateFromAnimator((SeslSeekBar) target, valueAnimator);
                return;
            case 7:
                SeekBarBase seekBar = (SeekBarBase) target;
                animatedValue = valueAnimator.getAnimatedValue();
                // Type 7 expects an Integer on the drawable level scale of 0 to 10000.
                int intValue = ((Integer) animatedValue).intValue();
                Drawable progressDrawable = seekBar.progressDrawable;
                if (progressDrawable != null) {
                    // A level is set only on a LayerDrawable that has an android.R.id.progress
                    // layer; any other progress drawable is left untouched.
                    Drawable progressLayer = progressDrawable instanceof LayerDrawable ? ((LayerDrawable) progressDrawable).findDrawableByLayerId(android.R.id.progress) : null;
                    if (progressLayer != null) {
                        progressLayer.setLevel(intValue);
                    }
                }
                float level = (float) intValue;
                // Converts the level into a fraction for thumb placement: 2500 gives 0.25 and
                // 10000 gives 1.0.
                float scale = level / 10000.0f;
                Drawable thumb = seekBar.thumb;
                if (thumb != null) {
                    // Invalidation happens only when a thumb exists; with no thumb, the branch
                    // returns right after setting the level.
                    seekBar.positionThumb(seekBar.getWidth(), thumb, scale, Integer.MIN_VALUE);
                    seekBar.invalidate();
                    return;
                }
                return;
            default:
                // The default branch covers type 8 and every other value not matched above.
                CompositionDrawable compositionDrawable = (CompositionDrawable) target;
                AsyncUpdateMode mode = compositionDrawable.asyncUpdateMode;
                // A missing mode counts as AUTOMATIC.
                if (mode == null) {
                    mode = AsyncUpdateMode.AUTOMATIC;
                }
                if (mode == AsyncUpdateMode.ENABLED) {
                    // In ENABLED mode the frame only invalidates the drawable, and the layer
                    // progress is not set here.
                    compositionDrawable.invalidateSelf();
                    return;
                }
                LayerGroup rootLayer = compositionDrawable.rootLayer;
                if (rootLayer != null) {
                    // In any other mode, the root layer's progress comes from the drawable's own
                    // animator rather than from valueAnimator, it is set only when a root layer
                    // exists, and no invalidate follows.
                    rootLayer.setProgress(compositionDrawable.animator.getAbsoluteValue());
                }
        }
    }
}
