// Stand-in for OneUI's ToolbarLayout (dev.oneuiproject.oneui.layout): a vertical layout with a title header, a Toolbar and a content area.
package dev.oneuiproject.oneui.layout

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible

/**
 * The header above the Toolbar shows the expanded title and subtitle, or a custom title view in
 * their place, while the layout is expanded; collapsed, the header is hidden and the Toolbar shows
 * the collapsed title and subtitle. Children given in XML go into the content area below. In an
 * AppCompatActivity without an action bar the Toolbar becomes the support action bar, so the
 * activity's options menu shows on it.
 */
open class ToolbarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val density = resources.displayMetrics.density

    private val expandedTitleView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 32f)
    }

    private val expandedSubtitleView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
    }

    private val headerLayout = LinearLayout(context).apply {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        val padding = (24 * density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(expandedTitleView)
        addView(expandedSubtitleView)
    }

    private val toolbar = Toolbar(context)

    private val contentLayout = LinearLayout(context).apply { orientation = VERTICAL }

    private var customTitleView: View? = null
    private var expandedTitle: CharSequence? = null
    private var expandedSubtitle: CharSequence? = null
    private var collapsedTitle: CharSequence? = null
    private var collapsedSubtitle: CharSequence? = null

    /** Whether the layout can show its expanded header at all. */
    var isExpandable = true
        set(value) {
            field = value
            updateTitles()
        }

    /** Whether the expanded header is shown (only while the layout is expandable). */
    var isExpanded = true
        set(value) {
            field = value
            updateTitles()
        }

    init {
        orientation = VERTICAL
        super.addView(headerLayout, -1, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        val actionBarSize = TypedValue()
        val toolbarHeight = if (context.theme.resolveAttribute(androidx.appcompat.R.attr.actionBarSize, actionBarSize, true)) {
            TypedValue.complexToDimensionPixelSize(actionBarSize.data, resources.displayMetrics)
        } else {
            LayoutParams.WRAP_CONTENT
        }
        super.addView(toolbar, -1, LayoutParams(LayoutParams.MATCH_PARENT, toolbarHeight))
        super.addView(contentLayout, -1, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        // A non-null title keeps the support action bar from replacing it with the window title.
        toolbar.title = ""
        val activity = findActivity()
        if (activity is AppCompatActivity && activity.supportActionBar == null) {
            activity.setSupportActionBar(toolbar)
        }
        updateTitles()
    }

    /** Children from XML (and any added later) go into the content area. */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        contentLayout.addView(child, index, params)
    }

    /** Sets the expanded and the collapsed title together. */
    fun setTitle(title: CharSequence?) {
        expandedTitle = title
        collapsedTitle = title
        updateTitles()
    }

    fun setExpandedTitle(title: CharSequence?) {
        expandedTitle = title
        updateTitles()
    }

    fun setCollapsedTitle(title: CharSequence?) {
        collapsedTitle = title
        updateTitles()
    }

    fun setExpandedSubtitle(subtitle: CharSequence?) {
        expandedSubtitle = subtitle
        updateTitles()
    }

    fun setCollapsedSubtitle(subtitle: CharSequence?) {
        collapsedSubtitle = subtitle
        updateTitles()
    }

    /** Shows view in the expanded header in place of the expanded title and subtitle. */
    fun setCustomTitleView(view: View, params: ViewGroup.LayoutParams? = null) {
        customTitleView?.let { headerLayout.removeView(it) }
        (view.parent as? ViewGroup)?.removeView(view)
        customTitleView = view
        headerLayout.addView(view, params ?: view.layoutParams ?: LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        updateTitles()
    }

    /** Shows a back arrow as the Toolbar's navigation button; a tap goes back as the back key does. */
    fun setShowNavigationButtonAsBack(show: Boolean) {
        if (show) {
            toolbar.navigationIcon = AppCompatResources.getDrawable(context, androidx.appcompat.R.drawable.abc_ic_ab_back_material)
            toolbar.navigationContentDescription = context.getText(androidx.appcompat.R.string.abc_action_bar_up_description)
            toolbar.setNavigationOnClickListener {
                (findActivity() as? OnBackPressedDispatcherOwner)?.onBackPressedDispatcher?.onBackPressed()
            }
        } else {
            toolbar.navigationIcon = null
            toolbar.setNavigationOnClickListener(null)
        }
    }

    private fun updateTitles() {
        val expanded = isExpandable && isExpanded
        headerLayout.isVisible = expanded
        val custom = customTitleView != null
        expandedTitleView.text = expandedTitle
        expandedTitleView.isVisible = !custom && !expandedTitle.isNullOrEmpty()
        expandedSubtitleView.text = expandedSubtitle
        expandedSubtitleView.isVisible = !custom && !expandedSubtitle.isNullOrEmpty()
        toolbar.title = if (expanded) "" else collapsedTitle ?: ""
        toolbar.subtitle = if (expanded) null else collapsedSubtitle
    }

    private fun findActivity(): Activity? {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }
}
