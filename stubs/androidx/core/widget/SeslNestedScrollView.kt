// Stand-in for SESL's NestedScrollView.seslSetGoToTopEnabled, which stock androidx.core lacks: it only keeps the setting.
package androidx.core.widget

import java.util.WeakHashMap

/** Whether each NestedScrollView was given a go-to-top button; a stock one draws none. */
private val goToTopEnabled = WeakHashMap<NestedScrollView, Boolean>()

fun NestedScrollView.seslSetGoToTopEnabled(enabled: Boolean) {
    goToTopEnabled[this] = enabled
}
