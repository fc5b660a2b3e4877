// Stand-in for the sesl* list settings of SESL's RecyclerView fork, which stock androidx.recyclerview lacks: each only keeps its setting.
package androidx.recyclerview.widget

import java.util.WeakHashMap

/** The SESL list settings given to one RecyclerView; a stock RecyclerView draws nothing for them. */
private class SeslListSettings {
    var fillBottomEnabled = false
    var lastRoundedCorner = false
    var fastScrollerEnabled = false
    var goToTopEnabled = false
    var smoothScrollEnabled = false
    var indexTipEnabled = false
}

private val listSettings = WeakHashMap<RecyclerView, SeslListSettings>()

private val RecyclerView.seslSettings: SeslListSettings
    get() = listSettings.getOrPut(this) { SeslListSettings() }

fun RecyclerView.seslSetFillBottomEnabled(enabled: Boolean) {
    seslSettings.fillBottomEnabled = enabled
}

fun RecyclerView.seslSetLastRoundedCorner(enabled: Boolean) {
    seslSettings.lastRoundedCorner = enabled
}

fun RecyclerView.seslSetFastScrollerEnabled(enabled: Boolean) {
    seslSettings.fastScrollerEnabled = enabled
}

fun RecyclerView.seslSetGoToTopEnabled(enabled: Boolean) {
    seslSettings.goToTopEnabled = enabled
}

fun RecyclerView.seslSetSmoothScrollEnabled(enabled: Boolean) {
    seslSettings.smoothScrollEnabled = enabled
}

fun RecyclerView.seslSetIndexTipEnabled(enabled: Boolean) {
    seslSettings.indexTipEnabled = enabled
}
