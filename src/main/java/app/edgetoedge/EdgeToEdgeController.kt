/*
 * Moves a bottom bar between its original parent and the CoordinatorLayout that holds the app bar,
 * and colors the navigation bar to match. updateSystemBars reads isBottomBarVisible, which callers
 * set, and calls moveBottomBar. The first move into the coordinator records the original parent
 * and child index, so the return move can reinsert the bar in the same slot. Colors derive from
 * the theme's roundedCornerColor, with alpha taken from dimAmount or the API level.
 */
package app.edgetoedge

import android.graphics.Color
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.ColorUtils
import androidx.core.view.updateLayoutParams
import com.google.android.material.appbar.AppBarLayout
import com.brabetra.pixels.R

class EdgeToEdgeController(
    val activity: AppCompatActivity,
    val appBarLayout: AppBarLayout,
    val bottomBar: LinearLayout?,
    val dimAmount: Float
) {
    var originalParent: ViewGroup? = null
    var originalIndex: Int = 0
    var isBottomBarVisible = false
    /**
     * Resolved once from the theme; if the attribute does not resolve, takeIf yields null and the
     * !! throws during construction.
     */
    val roundedCornerColor: Int = TypedValue().takeIf {
        activity.theme.resolveAttribute(R.attr.roundedCornerColor, it, true)
    }!!.data

    fun updateSystemBars() {
        if (activity.isDestroyed || activity.isFinishing) return
        val barView = bottomBar

        if (isBottomBarVisible && barView != null) {
            moveBottomBar(true)
            // dimAmount is floored at 0.01 before becoming alpha: 0.5 gives 127, while 0 gives
            // 0.01 × 255 = 2.55, truncated to 2.
            val adjustedDimAmount = if (dimAmount < 0.01f) 0.01f else dimAmount
            val navigationBarColor = ColorUtils.setAlphaComponent(roundedCornerColor, (adjustedDimAmount * 255).toInt())

            activity.window.navigationBarColor = navigationBarColor
            barView.setBackgroundColor(navigationBarColor)
            appBarLayout.j(barView)
        } else if (barView != null) {
            moveBottomBar(isVisible = false)
            activity.window.navigationBarColor = Color.TRANSPARENT
            barView.setBackgroundColor(roundedCornerColor)
            // Clears any vertical offset so the bar sits at its normal position after returning.
            barView.translationY = 0f
            appBarLayout.j(null)
        }
    }

    /** Moves the bottom bar into the coordinator layout, or back to its original parent. */
    fun moveBottomBar(isVisible: Boolean) {
        val b = bottomBar
        b?.clearAnimation()

        if (isVisible) {
            (b?.parent as? ViewGroup)?.also {
                // A bar already in the coordinator returns early, so repeated calls neither re-add
                // it nor overwrite the recorded parent and index.
                if (it == appBarLayout.parent) return
                originalParent = it; originalIndex = it.indexOfChild(b); it.removeView(b)
            }
            (appBarLayout.parent as CoordinatorLayout).addView(
                b,
                CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
            b?.apply {
                updateLayoutParams<CoordinatorLayout.LayoutParams> { gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL }
                // API 35 and up gets alpha 204, which is 80% of 255; older versions stay opaque.
                // When called from updateSystemBars, this background is then replaced by
                // navigationBarColor.
                val barAlpha = when {
                    Build.VERSION.SDK_INT >= 35 -> 204
                    else -> 255
                }
                setBackgroundColor(ColorUtils.setAlphaComponent(roundedCornerColor, barAlpha))
            }
            appBarLayout.parent.requestLayout()
            return
        }

        // The bar goes back only if a parent was recorded; the layout is requested in either case.
        val targetParent = originalParent
        if (targetParent != null) {
            (b?.parent as ViewGroup).removeView(b)
            targetParent.addView(b, originalIndex, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            b?.apply { updateLayoutParams<LinearLayout.LayoutParams> { gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL }; setBackgroundColor(roundedCornerColor) }
        }
        appBarLayout.parent.requestLayout()
    }
}
