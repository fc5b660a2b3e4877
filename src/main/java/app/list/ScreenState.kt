package app.list

import app.options.OverlayType

/** The main screen's layout state: busy flag, dim amount and the overlays shown. */
data class ScreenState(
    val isBusy: Boolean,
    val dimAmount: Float,
    val topOverlay: OverlayType,
    val bottomOverlay: OverlayType
)
