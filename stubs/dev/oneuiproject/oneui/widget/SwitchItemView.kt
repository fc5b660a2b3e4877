// Stand-in for OneUI's SwitchItemView (dev.oneuiproject.oneui.widget): a row with a title, a summary and a switch.
package dev.oneuiproject.oneui.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.isVisible

/**
 * Title, summary and checked state come from the `android:title`, `android:summary` and
 * `android:checked` attributes. A tap on the row toggles the switch; every change of the checked
 * state, from a tap or from [isChecked], reaches the listener with the row's id.
 */
open class SwitchItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val titleView = TextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f) }

    private val summaryView = TextView(context)

    private val switchView = SwitchCompat(context)

    private var onCheckedChangedListener: ((Int?, Boolean) -> Unit)? = null

    var isChecked: Boolean
        get() = switchView.isChecked
        set(value) {
            switchView.isChecked = value
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
        val textLayout = LinearLayout(context).apply {
            orientation = VERTICAL
            addView(titleView)
            addView(summaryView)
        }
        addView(textLayout, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(switchView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // Framework attribute ids, in ascending order as obtainStyledAttributes needs them.
        val attributes = context.obtainStyledAttributes(
            attrs,
            intArrayOf(android.R.attr.checked, android.R.attr.title, android.R.attr.summary)
        )
        switchView.isChecked = attributes.getBoolean(0, false)
        titleView.text = attributes.getText(1)
        setSummary(attributes.getText(2))
        attributes.recycle()
        switchView.setOnCheckedChangeListener { _, checked -> onCheckedChangedListener?.invoke(id, checked) }
        setOnClickListener { switchView.toggle() }
    }

    /** Shows summary under the title; an empty or null summary hides the line. */
    fun setSummary(summary: CharSequence?) {
        summaryView.text = summary
        summaryView.isVisible = !summary.isNullOrEmpty()
    }

    fun setOnCheckedChangedListener(listener: ((Int?, Boolean) -> Unit)?) {
        onCheckedChangedListener = listener
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        titleView.isEnabled = enabled
        summaryView.isEnabled = enabled
        switchView.isEnabled = enabled
    }
}
