/*
 * Draws the inherited shape with one rectangular area cut out. The rectangle lives in the
 * InsetClipState, setInsets changes it, and drawShape applies it as a clip before delegating to
 * the superclass.
 */
package app.listeners;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;

import app.shape.ShapedDrawable;

public final class InsetClipDrawable extends ShapedDrawable {
    public static final int DEFAULT_VALUE;
    public InsetClipState state;

    static {
        DEFAULT_VALUE = 0;
    }

    public InsetClipDrawable(InsetClipState drawableState) {
        super(drawableState);
        this.state = drawableState;
    }

    @Override
    public final void drawShape(Canvas canvas) {
        // An empty rectangle, where right is not past left or bottom is not below top, means no
        // cutout, so the shape is drawn without touching the clip.
        if (state.cutoutBounds.isEmpty()) {
            super.drawShape(canvas);
            return;
        }
        // Draw the shape with the cutout area excluded
        canvas.save();
        // Both paths subtract the rectangle from the clip, and restore() below undoes it so later
        // drawing on the canvas is unaffected.
        if (Build.VERSION.SDK_INT >= 26) {
            CompatHelper.clipOutRect(canvas, state.cutoutBounds);
        } else {
            canvas.clipRect(state.cutoutBounds, Region.Op.DIFFERENCE);
        }
        super.drawShape(canvas);
        canvas.restore();
    }

    @Override
    public final Drawable mutate() {
        // Replaces the state with a new one built from the current state, then returns this same
        // drawable.
        state = new InsetClipState(state);
        return this;
    }

    public final void setInsets(float left, float top, float right, float bottom) {
        RectF rectF = state.cutoutBounds;
        // The four values become the rectangle's edges as given, and a redraw is requested only
        // when at least one of them differs.
        if (left != rectF.left || top != rectF.top || right != rectF.right || bottom != rectF.bottom) {
            rectF.set(left, top, right, bottom);
            invalidateSelf();
        }
    }
}
