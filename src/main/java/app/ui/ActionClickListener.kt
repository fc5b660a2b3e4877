/*
 * A single View.OnClickListener whose kind selects the click behaviour, with owner and payload
 * cast to the types that kind expects. A mismatched pairing only fails when a click happens, as a
 * ClassCastException. Kinds 0 to 3 each have their own branch, and every other value falls through
 * to a wrapped listener.
 */
package app.ui

import android.view.View
import app.locale.LangItemUi
import app.resolution3.ResolutionAdapter
import app.resolution3.ResolutionViewHolder
import app.settings2.SettingsFragment
import dev.oneuiproject.oneui.preference.HorizontalRadioPreference
import language.LanguageAdapter
import language.LanguageViewHolder
import ui.state.ResoItem
import util.Coroutines

class ActionClickListener(val kind: Int, val owner: Any, val payload: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val preference = owner as HorizontalRadioPreference
                val value = payload as CharSequence
                // Kind 0: the payload is passed to S only when b accepts it, and it must be a
                // String there or the cast fails.
                if (preference.b(value)) {
                    preference.S(value as String)
                }
            }
            1 -> {
                val fragment = owner as SettingsFragment
                val values = payload as List<*>
                // Kind 1: the payload is a list whose second element is the String handed to
                // Coroutines.launch, and its first element is not read.
                Coroutines.launch(fragment.requireContext(), values[1] as String, null)
            }
            2 -> {
                val adapter = owner as LanguageAdapter
                val holder = payload as LanguageViewHolder
                val listener = adapter.listener
                if (listener != null) {
                    // With no listener the click is dropped; the holder's position gives the item.
                    listener((adapter.currentList[holder.bindingAdapterPosition] as LangItemUi).tag)
                }
            }
            3 -> {
                val holder = owner as ResolutionViewHolder
                val adapter = payload as ResolutionAdapter
                // Ignore clicks on a holder that is no longer bound to a position.
                if (holder.c() != -1) {
                    adapter.listener.invoke(adapter.d.f[holder.c()] as ResoItem)
                }
            }
            else -> {
                // Any kind other than 0 to 3 ends up here: the wrapped listener handles the click
                // first, and only then is a(1) called on the owner.
                val target = owner as z8.m_2
                val listener = payload as View.OnClickListener
                listener.onClick(view)
                target.a(1)
            }
        }
    }
}
