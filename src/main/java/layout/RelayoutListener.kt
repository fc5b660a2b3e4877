package layout

import android.app.Activity
import android.view.View

/**
 * Added to the activity's decor view after a configuration change. On the first layout that
 * follows it takes itself off, and an active state's view is laid out again, unless the activity
 * is finishing.
 */
class RelayoutListener(val activity: Activity, val state: LayoutState) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        activity.window.decorView.removeOnLayoutChangeListener(this)
        if (!activity.isFinishing && state.isActive()) state.view.requestLayout()
    }
}
