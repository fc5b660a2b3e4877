// Stand-in for OneUI's AppInfoLayout (dev.oneuiproject.oneui.layout): the app's name, lines of text under it and a main button.
package dev.oneuiproject.oneui.layout

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A centred column: the application's label, the text lines added with [addOptionalText], then
 * the main button, whose label is the layout's `android:text` attribute. Children given in XML
 * follow the main button.
 */
open class AppInfoLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val textLayout = LinearLayout(context).apply {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
    }

    private val mainButton = Button(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val padding = (24 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(TextView(context).apply {
            text = context.applicationInfo.loadLabel(context.packageManager)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
            gravity = Gravity.CENTER
        })
        addView(textLayout)
        val attributes = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        mainButton.text = attributes.getText(0)
        attributes.recycle()
        addView(mainButton)
    }

    /** Adds a line of text under the app's name and returns its view. */
    fun addOptionalText(text: CharSequence? = null): TextView {
        val textView = TextView(context).apply {
            this.text = text
            gravity = Gravity.CENTER
        }
        textLayout.addView(textView)
        return textView
    }

    fun setMainButtonClickListener(listener: View.OnClickListener?) {
        mainButton.setOnClickListener(listener)
    }
}
