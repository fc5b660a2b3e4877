/*
 * Base settings screen that binds its preferences to SettingsFragment's prefs store and replays
 * queued values into its widgets on resume. onAttach injects dependencies, onCreate registers the
 * PendingPreferenceListener with the store, onDestroy unregisters it, and onCreatePreferences
 * routes preference reads and writes through the store. Values left in the listener's pending map
 * are pushed into the matching widgets in onResume. Every subclass must be a SettingsFragment,
 * because each of these steps casts to it.
 */
package app.settings

import android.content.Context
import android.os.Bundle
import app.di.ServiceHolder
import com.brabetra.pixels.PixelsApp
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.MultiSelectListPreference
import androidx.preference.Preference
import androidx.preference.SeekBarPreference
import androidx.preference.TwoStatePreference
import app.settings2.SettingsFragment
import androidx.preference.PreferenceFragmentCompat
import dev.oneuiproject.oneui.preference.ColorPickerPreference
import dev.oneuiproject.oneui.preference.HorizontalRadioPreference

abstract class PreferenceBaseFragment : PreferenceFragmentCompat() {
    val listener = PendingPreferenceListener(this)

    companion object {
        // Only the first matching widget type is updated. A wrong value type is handled per
        // widget: switches become unchecked, seek bars and colour pickers keep their value, text
        // and list values become null, and multi-selects are emptied; for example, "5" given to a
        // SeekBarPreference changes nothing.
        fun applyPreferenceValue(target: PreferenceBaseFragment, pref: Preference, value: Any?) {
            if (pref is TwoStatePreference) {
                pref.isChecked = value as? Boolean ?: false
            } else if (pref is SeekBarPreference) {
                (value as? Int)?.let { pref.value = it }
            } else if (pref is EditTextPreference) {
                pref.text = value as? String
            } else if (pref is ListPreference) {
                pref.value = value as? String
            } else if (pref is MultiSelectListPreference) {
                @Suppress("UNCHECKED_CAST")
                pref.values = value as? Set<String> ?: emptySet()
            } else if (pref is ColorPickerPreference) {
                (value as? Int)?.let { pref.value = it }
            } else if (pref is HorizontalRadioPreference) {
                (value as? String)?.let { pref.value = it }
            }
        }
    }

    // The fragment's @Inject fields are set from the app's components before onCreate reads them.
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ServiceHolder((context.applicationContext as PixelsApp).component).injectSettingsFragment(this as SettingsFragment)
    }

    /**
     * Both onCreate and onDestroy cast to SettingsFragment; the listener added here is removed in
     * onDestroy.
     */
    final override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        (this as SettingsFragment).prefs.listeners.add(listener)
    }

    final override fun onDestroy() {
        super.onDestroy()
        (this as SettingsFragment).prefs.listeners.remove(listener)
    }

    // Applies the queued preference values to their preferences.
    override fun onResume() {
        super.onResume()
        val pendingListener = listener
        val updates = pendingListener.pending
        // A null or empty map skips the pass, but pending is still set to null below.
        if (updates != null && updates.isNotEmpty()) {
            val target = pendingListener.owner
            // applying is true only while the widgets are being written, and is reset before the
            // map is cleared.
            pendingListener.applying = true
            for (entry in updates) {
                val key = entry.key
                val value = entry.value
                // Keys with no preference on this screen are skipped, and their values are still
                // discarded by the clear below.
                val pref = target.findPreference<Preference>(key)
                if (pref != null) {
                    applyPreferenceValue(target, pref, value)
                }
            }
            pendingListener.applying = false
            updates.clear()
        }
        // pending is dropped on every resume, so a new map must be set before the next one for
        // anything to be replayed.
        pendingListener.pending = null
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // With a PreferenceDataStore set, the screen's preferences store values there rather than
        // in SharedPreferences.
        preferenceManager.preferenceDataStore = (this as SettingsFragment).prefs
    }
}
