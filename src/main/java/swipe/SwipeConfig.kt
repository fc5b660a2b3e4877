package swipe

import android.graphics.drawable.Drawable

/**
 * What the swipe backgrounds show: the edit side (swipe to the right) and the remove side (swipe
 * to the left). -1 marks a value as unset; the caller fills it from the decorator's defaults.
 */
class SwipeConfig {
    var textSize = -1
    var editText: String? = null
    var removeText: String? = null
    var textPadding = -1
    var textColor = -1
    var editColor = -1
    var removeColor = -1
    var editIcon: Drawable? = null
    var removeIcon: Drawable? = null
}
