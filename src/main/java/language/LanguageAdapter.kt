/*
 * Shows LangItemUi rows through ListAdapter, which diffs each submitted list with DIFF. Rows are
 * matched by tag and redrawn when any field differs. Each holder gets one click listener at
 * creation, and it reports the row's tag. The listener field is read at click time, so a listener
 * set after the holders exist still fires.
 */
package language

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.locale.LangItemUi
import com.brabetra.pixels.R
import java.util.Locale
import javax.inject.Inject

/**
 * Rows of the language screen: the language's own name, the current row checked, and the
 * download progress of the selected row.
 */
class LanguageAdapter @Inject constructor() : ListAdapter<LangItemUi, LanguageViewHolder>(DIFF) {

    var listener: ((String) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false)
        return LanguageViewHolder(view).also { holder ->
            holder.itemView.setOnClickListener {
                // -1 means the holder has been removed or is being rebound, so the tap is dropped
                // rather than reading a stale row.
                val position = holder.bindingAdapterPosition
                if (position != -1) listener?.invoke(getItem(position).tag)
            }
        }
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val item = getItem(position)
        val context = holder.itemView.context
        // An empty tag stands for the system default. Other tags are named in their own language,
        // so "de" shows "Deutsch".
        holder.title.text = if (item.tag.isEmpty()) {
            context.getString(R.string.system_default)
        } else {
            Locale.forLanguageTag(item.tag).let { it.getDisplayName(it) }
        }
        holder.title.isChecked = item.current
        // The percentage appears only on the selected row with selectedIndex from 0 to 100; for
        // example, 42 gives "42%". Otherwise the text is cleared, since holders are reused.
        holder.status.text = if (item.selected && item.selectedIndex in 0..100) "${item.selectedIndex}%" else ""
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<LangItemUi>() {
            override fun areItemsTheSame(oldItem: LangItemUi, newItem: LangItemUi) = oldItem.tag == newItem.tag
            override fun areContentsTheSame(oldItem: LangItemUi, newItem: LangItemUi) = oldItem == newItem
        }
    }
}
