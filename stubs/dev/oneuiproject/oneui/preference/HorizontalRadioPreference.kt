// Stand-in for OneUI's HorizontalRadioPreference (dev.oneuiproject.oneui.preference): a preference that picks one of its entries with radio buttons in a row.
package dev.oneuiproject.oneui.preference

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.isVisible
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

/**
 * The entries and their values come from the `android:entries` and `android:entryValues`
 * attributes. Choosing an entry offers its value to the change listener and, when accepted, makes
 * it the persisted [value]. A pressed entry dims until released unless [isPressAlphaDisabled].
 */
open class HorizontalRadioPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Preference(context, attrs) {

    private val entries: Array<CharSequence>

    private val entryValues: Array<CharSequence>

    var isPressAlphaDisabled = false

    var value: String? = null
        set(newValue) {
            if (field != newValue) {
                field = newValue
                persistString(newValue)
                notifyChanged()
            }
        }

    init {
        // Framework attribute ids, in ascending order as obtainStyledAttributes needs them.
        val attributes = context.obtainStyledAttributes(
            attrs,
            intArrayOf(android.R.attr.entries, android.R.attr.entryValues)
        )
        entries = attributes.getTextArray(0) ?: emptyArray()
        entryValues = attributes.getTextArray(1) ?: emptyArray()
        attributes.recycle()
    }

    override fun onGetDefaultValue(a: TypedArray, index: Int): Any? = a.getString(index)

    override fun onSetInitialValue(defaultValue: Any?) {
        value = getPersistedString(defaultValue as String?)
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        val frame = holder.findViewById(android.R.id.widget_frame) as? ViewGroup ?: return
        frame.removeAllViews()
        frame.isVisible = true
        val group = RadioGroup(context).apply { orientation = RadioGroup.HORIZONTAL }
        entries.zip(entryValues).forEach { (entry, entryValue) ->
            group.addView(RadioButton(context).apply {
                text = entry
                isChecked = entryValue.toString() == value
                setOnClickListener { select(entryValue.toString()) }
                setOnTouchListener { view, event ->
                    when (event.actionMasked) {
                        MotionEvent.ACTION_DOWN -> if (!isPressAlphaDisabled) view.alpha = 0.6f
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> view.alpha = 1f
                    }
                    false
                }
            })
        }
        frame.addView(group)
    }

    private fun select(entryValue: String) {
        if (callChangeListener(entryValue)) {
            value = entryValue
        } else {
            // Redraws the row so the refused entry is unchecked again.
            notifyChanged()
        }
    }
}
