package app.list

import app.options.OverlayType

/** The main screen's ad state: whether the banner shows, its height share and the full-screen ad states. */
data class ScreenState(
    val showAds: Boolean,
    val adsMaxHeight: Float,
    val interAdForUseState: OverlayType,
    val interAdForSaveState: OverlayType
)
