/*
 * Works out what fraction of the screen the app bar should take and installs an elevation state
 * animator on an AppBarLayout. On API 35 and later, the fraction comes from the current window
 * height in dp and thresholds that depend on orientation. On API 29 to 34 it is a float dimen
 * resource. Earlier releases read the same resource as a TypedValue and check its type.
 * setElevationAnimator adds three states, whose order decides which one applies.
 */
package app.ui.appbar

import android.animation.ObjectAnimator
import android.animation.StateListAnimator
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.util.TypedValue
import android.view.WindowManager
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.appbar.AppBarLayout
import com.brabetra.pixels.R

object AppBarHelper {

    @JvmField
    val stateListAnimatorAttrs =
        intArrayOf(android.R.attr.stateListAnimator)

    @JvmStatic
    fun getAppBarHeightProportion(context: Context): Float {
        val resources = context.resources

        return when {

            Build.VERSION.SDK_INT >= 35 -> {
                val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val metrics = context.resources.displayMetrics
                val bounds = windowManager.currentWindowMetrics.bounds
                // The height is taken from the full current window bounds and converted from
                // pixels to dp with the display metrics.
                val height = toDp(bounds.height(), metrics)
                val screenHeightDp = context.resources.configuration.screenHeightDp
                with(context.resources.configuration) {
                    when {
                        // Each threshold is an exclusive upper bound. For example, a landscape
                        // height of 700 dp is not below 670 but is below 710, so it gets 0.45.
                        // Heights under 580 dp give 0.
                        orientation == Configuration.ORIENTATION_LANDSCAPE -> {
                            when {
                                height < 580f -> 0f
                                height < 640f -> 0.51f
                                height < 670f -> 0.475f
                                height < 710f -> 0.45f
                                height < 750f -> 0.425f
                                height < 800f -> 0.4f
                                height < 1080f -> 0.37f
                                else -> 0.27f
                            }
                        }

                        else -> {
                            // Portrait uses its own thresholds. For example, 800 dp is below 960,
                            // so it gets 0.38, and 960 dp or more gets 0.305. Below 639 dp the
                            // result is 0.
                            when {
                                height < 639f -> 0f
                                height < 696f -> 0.48f
                                height < 780f -> 0.43f
                                height < 960f -> 0.38f
                                else -> 0.305f
                            }
                        }
                    }
                }
            }

            Build.VERSION.SDK_INT >= 29 -> {
                ResourcesCompat.getFloat(resources, R.dimen.sesl_appbar_height_proportion)
            }

            else -> {
                val value = TypedValue()
                // Passing true resolves references, so an aliased dimen yields its final value.
                resources.getValue(
                    R.dimen.sesl_appbar_height_proportion,
                    value,
                    true
                )

                // A resource that is not a float throws NotFoundException, naming the id and the
                // type in hex.
                if (value.type == TypedValue.TYPE_FLOAT) {
                    value.float
                } else {
                    throw Resources.NotFoundException(
                        "Resource ID #0x${Integer.toHexString(R.dimen.sesl_appbar_height_proportion)} " +
                                "type #0x${Integer.toHexString(value.type)} is not valid"
                    )
                }
            }
        }
    }

    @JvmStatic
    fun setElevationAnimator(
        appBarLayout: AppBarLayout,
        elevationDimenPx: Float
    ) {

        // The duration comes from an integer resource and applies to the first two states only.
        val animDuration = appBarLayout.resources
            .getInteger(R.integer.app_bar_elevation_anim_duration)

        // A StateListAnimator uses the first state set that matches the view, so the states below
        // go from the most specific to the least.
        val animator = StateListAnimator()

        // The negated lifted attribute means that state must be absent. Enabled, liftable and not
        // yet lifted gives elevation 0.
        animator.addState(
            intArrayOf(
                android.R.attr.state_enabled,
                R.attr.state_liftable,
                -R.attr.state_lifted
            ),
            ObjectAnimator.ofFloat(appBarLayout, "elevation", 0f)
                .setDuration(animDuration.toLong())
        )

        // Any other enabled view, lifted or not liftable, animates to elevationDimenPx.
        animator.addState(
            intArrayOf(android.R.attr.state_enabled),
            ObjectAnimator.ofFloat(appBarLayout, "elevation", elevationDimenPx)
                .setDuration(animDuration.toLong())
        )

        // The empty set matches everything else, so a disabled bar drops to 0 at once.
        animator.addState(
            intArrayOf(),
            ObjectAnimator.ofFloat(appBarLayout, "elevation", 0f)
                .setDuration(0)
        )

        appBarLayout.stateListAnimator = animator
    }


}
