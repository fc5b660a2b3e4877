/*
 * Holds a language row's radio-button title and its status text, looked up once when the holder is
 * created. requireViewById throws if either ID is missing.
 */
package language

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brabetra.pixels.R

class LanguageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val title: RadioButton = view.requireViewById(R.id.language_title)
    val status: TextView = view.requireViewById(R.id.language_status)
}
