package mode

import android.graphics.Point
import android.view.Display

/**
 * A display mode and its size in pixels. When an override mode is given (the user's preferred
 * mode on a television), it stands for the mode and gives the size.
 */
class ModeSize(mode: Display.Mode, overrideMode: Display.Mode? = null) {
    val mode: Display.Mode = overrideMode ?: mode
    val size: Point = Point(this.mode.physicalWidth, this.mode.physicalHeight)
}
