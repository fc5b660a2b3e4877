package calc

import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * The density that keeps things the same physical size when the screen shows newHeight x newWidth
 * pixels instead of currentHeight x currentWidth. Pixels per inch grow with the square root of the
 * pixel count on the same panel. For example, 2400x1080 at 480 dpi gives 240 dpi for 1200x540.
 */
fun calculateDPISe(
    currentHeight: Float,
    currentWidth: Float,
    currentDpi: Float,
    newHeight: Float,
    newWidth: Float
): Int {
    return (currentDpi * sqrt((newHeight * newWidth) / (currentHeight * currentWidth))).roundToInt()
}
