// Stand-in for OneUI's ColorPickerPreference (dev.oneuiproject.oneui.preference): a preference that stores a colour.
package dev.oneuiproject.oneui.preference

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import androidx.preference.Preference

open class ColorPickerPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Preference(context, attrs) {

    /** The colour, persisted under the preference's key. */
    var value: Int = Color.BLACK
        set(color) {
            field = color
            persistInt(color)
            notifyChanged()
        }

    override fun onGetDefaultValue(a: TypedArray, index: Int): Any = a.getColor(index, Color.BLACK)

    override fun onSetInitialValue(defaultValue: Any?) {
        value = getPersistedInt(defaultValue as? Int ?: Color.BLACK)
    }
}
