package display

/**
 * The size and density to force on the display. isDefault is true only for the display's own
 * size and density.
 */
data class ForcedDisplay(
    val height: Int,
    val width: Int,
    val dpi: Int,
    val isDefault: Boolean
)
