package app.format

import kotlin.math.max
import kotlin.math.min

/**
 * Labels of a resolution: its display class name and its aspect ratio.
 */
object ResolutionFormat {

    /**
     * The display class of the short side, with "+" when the long side is wider than 16:9. For
     * example, 2400x1080 gives "FHD+" and 1920x1080 gives "FHD".
     */
    @JvmStatic
    fun format(height: Int, width: Int): String {
        val short = min(height, width)
        val long = max(height, width)
        val name = when {
            short >= 2160 -> "UHD"
            short >= 1440 -> "QHD"
            short >= 1080 -> "FHD"
            short >= 720 -> "HD"
            else -> "SD"
        }
        return if (long * 9 > short * 16) "$name+" else name
    }

    /** The long side to the short side in lowest terms, for example "20:9" for 1080 and 2400. */
    @JvmStatic
    fun ratio(width: Int, height: Int): String {
        var a = max(width, height)
        var b = min(width, height)
        while (b != 0) {
            val rest = a % b
            a = b
            b = rest
        }
        // a is now the greatest common divisor.
        return "${max(width, height) / a}:${min(width, height) / a}"
    }
}
