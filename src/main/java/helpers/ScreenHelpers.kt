package helpers

import kotlin.math.roundToInt

/**
 * The pixels per inch worked out from the screen's size, rounded; null when the size gave no
 * finite positive value.
 */
fun getMathematicalScreenSize(pixelsPerInch: Float): Int? {
    if (!pixelsPerInch.isFinite() || pixelsPerInch <= 0f) return null
    return pixelsPerInch.roundToInt()
}

/**
 * A short one-line text of the error, such as "SecurityException: Must hold permission".
 */
fun Throwable.toBrief(): String {
    val name = javaClass.simpleName
    return message?.let { "$name: $it" } ?: name
}
