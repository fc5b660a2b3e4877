// Stand-in for OneUI's SeekBarPreferencePro (dev.oneuiproject.oneui.preference): a SeekBarPreference whose value label can be formatted.
package dev.oneuiproject.oneui.preference

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.preference.PreferenceViewHolder
import androidx.preference.SeekBarPreference

/**
 * With a [valueFormatter], a bound row's value label (shown when `showSeekBarValue` is set) holds
 * the formatted value instead of the bare number.
 */
open class SeekBarPreferencePro @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SeekBarPreference(context, attrs) {

    /** Turns the value into the label's text; a new formatter redraws the row. */
    var valueFormatter: ((Int) -> String)? = null
        set(formatter) {
            if (field != formatter) {
                field = formatter
                notifyChanged()
            }
        }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        val formatter = valueFormatter ?: return
        (holder.findViewById(androidx.preference.R.id.seekbar_value) as? TextView)?.text = formatter(value)
    }
}
