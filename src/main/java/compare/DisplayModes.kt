package compare

import android.view.Display

/**
 * Two modes are equal when their physical size and refresh rate match.
 */
fun Display.Mode.isEqualTo(other: Display.Mode): Boolean =
    matches(other.physicalWidth, other.physicalHeight, other.refreshRate)
