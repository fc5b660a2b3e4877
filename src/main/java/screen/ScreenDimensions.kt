package screen

/**
 * The physical size of the screen in inches.
 */
data class ScreenDimensions(
    val widthInches: Float,
    val heightInches: Float,
    val diagonal: Float
)
