package layout

import android.view.View

/**
 * A view shown over the main screen (such as the swipe tip) that is laid out again when the window
 * changes.
 */
class LayoutState(val view: View) {
    /** Active while its view is in a window. */
    fun isActive(): Boolean = view.isAttachedToWindow
}
