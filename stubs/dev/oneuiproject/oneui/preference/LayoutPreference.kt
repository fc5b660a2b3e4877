// Stand-in for OneUI's LayoutPreference (dev.oneuiproject.oneui.preference): a preference row that shows a given view.
package dev.oneuiproject.oneui.preference

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

/**
 * The row's own title, summary and icon give way to [view]. Rows are recycled per preference
 * class, so only LayoutPreference rows are emptied this way.
 */
open class LayoutPreference(context: Context, val view: View) : Preference(context) {

    init {
        isSelectable = false
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        val row = holder.itemView as ViewGroup
        if (view.parent !== row) {
            (view.parent as? ViewGroup)?.removeView(view)
            row.removeAllViews()
            row.setPadding(0, 0, 0, 0)
            row.minimumHeight = 0
            row.addView(view, view.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }
}
