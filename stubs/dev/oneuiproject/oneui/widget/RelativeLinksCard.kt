// Stand-in for OneUI's RelativeLinksCard (dev.oneuiproject.oneui.widget): a titled card of link rows.
package dev.oneuiproject.oneui.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible

/**
 * The card's views come from the layout its creator inflates into it: [titleView], the
 * [linkContainer] that [addLink] fills, the [topDivider] and the layout's [cardRoot].
 */
open class RelativeLinksCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    lateinit var titleView: TextView

    lateinit var linkContainer: ViewGroup

    var topDivider: View? = null

    var cardRoot: View? = null

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    fun setShowTopDivider(show: Boolean) {
        topDivider?.isVisible = show
    }

    /** Adds a row showing text to the link container; a tap on it runs listener. */
    fun addLink(text: CharSequence, listener: View.OnClickListener) {
        val padding = (16 * resources.displayMetrics.density).toInt()
        linkContainer.addView(TextView(context).apply {
            this.text = text
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setPadding(padding, padding * 3 / 4, padding, padding * 3 / 4)
            setOnClickListener(listener)
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
}
