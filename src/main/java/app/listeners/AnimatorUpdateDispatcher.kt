/*
 * Forwards each ValueAnimator frame to the target that kind selects. Each case casts target to the
 * type it expects, so a wrong pairing throws ClassCastException on the first frame. Most cases
 * read animatedValue and need it to be the Float or Int they cast to, while case 6 uses
 * animatedFraction. Any kind not matched by 0 to 7 sets a CollapsingToolbarLayout scrim alpha.
 */
package app.listeners

import android.animation.ValueAnimator
import android.widget.TextView
import androidx.picker.widget.d_2
import app.animation.AnimatedProperty
import app.motion.CrossfadeHelper
import app.motion.MutableValue
import app.motion.ProgressTracker
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout

class AnimatorUpdateDispatcher(
    val kind: Int,
    val target: Any,
) :ValueAnimator.AnimatorUpdateListener{

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> (target as TextInputLayout).U0.p(animation.animatedValue as Float)
            1 -> {
                val pickerDelegate = target as d_2
                pickerDelegate.b0 = animation.animatedValue as Int
                pickerDelegate.b.invalidate()
            }
            2 -> {
                val value = animation.animatedValue as Float
                val drawable = (target as BottomSheetBehavior<*>).i
                // A null drawable makes the frame a no-op. An unchanged interpolation skips both
                // the dirty flag and the redraw.
                if (drawable != null) {
                    val state = drawable.drawableState
                    if (state.interpolation != value) {
                        state.interpolation = value
                        drawable.pathDirty = true
                        drawable.invalidateSelf()
                    }
                }
            }
            // Cases 3 and 4 set the same holder and differ only in requiring an Int or a Float
            // value.
            3 -> ((target as AnimatedProperty).holder as MutableValue).set(animation.animatedValue as Int)
            4 -> ((target as AnimatedProperty).holder as MutableValue).set(animation.animatedValue as Float)
            5 -> {
                // The value is scaled by 255 and truncated, so 0.5 gives 127. Both drawables get
                // that alpha before the host view is redrawn.
                val alpha = ((animation.animatedValue as Float) * 255.0f).toInt()
                val fader = target as CrossfadeHelper
                fader.startDrawable.alpha = alpha
                fader.endDrawable.alpha = alpha
                fader.hostView.invalidate()
            }
            6 -> (target as ProgressTracker).fraction = animation.animatedFraction
            7 -> {
                val scale = animation.animatedValue as Float
                val textView = target as TextView
                textView.scaleX = scale
                textView.scaleY = scale
            }
            else -> (target as CollapsingToolbarLayout).setScrimAlpha(animation.animatedValue as Int)
        }
    }

}
