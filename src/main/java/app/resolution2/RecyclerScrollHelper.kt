/*
 * Scrolls a RecyclerView that uses a LinearLayoutManager until item pos is in view. When
 * toolbarLayout is given and passes the H and j0 check, the code scrolls by an exact pixel
 * distance through J0, and that distance includes the app bar's scroll range. In every other case
 * it smooth-scrolls only when the item is not fully visible.
 */
package app.resolution2

import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import dev.oneuiproject.oneui.layout.ToolbarLayout

inline fun RecyclerView.scrollToItemWithHeader(pos: Int, toolbarLayout: ToolbarLayout?) {
    val lm = this.layoutManager as LinearLayoutManager
    toolbarLayout?.takeIf { it.H && !it.appBarLayout.j0 }?.run {
        // If the item has no attached view, the whole function returns without scrolling.
        val vPos = lm.findViewByPosition(pos) ?: return
        // For example, an item bottom of 1500 in a list 1200 high with 100 bottom padding gives
        // 400. With an app bar range of 300, the scroll distance becomes 700.
        val top = vPos.bottom - (this@scrollToItemWithHeader.height - this@scrollToItemWithHeader.paddingBottom)
        val appBarOffset = appBarLayout.totalScrollRange
        // Distance needed to bring the item above the bottom padding, including the collapsible app bar
        val totalScrollRange = top + appBarOffset

        if (totalScrollRange > 0) {
            this@scrollToItemWithHeader.J0(0, totalScrollRange, false)
        }
    } ?: run {
        val fi = lm.findFirstCompletelyVisibleItemPosition()
        val vi = lm.findLastCompletelyVisibleItemPosition()

        // An item that is already completely visible causes no scroll.
        if (fi > pos || pos > vi) {
            lm.startSmoothScroll(
                object : LinearSmoothScroller(context) {
                    override fun getVerticalSnapPreference(): Int {
                        // The target item is aligned to the bottom edge of the list.
                        return LinearSmoothScroller.SNAP_TO_END
                    }

                    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                        // This is 200 ms per inch. At 400 dpi that gives 0.5 ms per pixel.
                        return 200f / displayMetrics.densityDpi
                    }
                }.also { it.targetPosition = pos }
            )
        }
    }
}
