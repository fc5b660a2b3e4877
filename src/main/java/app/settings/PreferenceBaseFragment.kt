package app.settings

import android.os.Bundle
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.MultiSelectListPreference
import androidx.preference.Preference
import androidx.preference.SeekBarPreference
import androidx.preference.TwoStatePreference
import app.settings2.SettingsFragment
import c2.w_2
import dev.oneuiproject.oneui.preference.ColorPickerPreference
import dev.oneuiproject.oneui.preference.HorizontalRadioPreference

abstract class PreferenceBaseFragment : w_2() {
    val listener = PendingPreferenceListener(this)

    companion object {
        // The first matching type wins. A wrong-typed value becomes false, null or an empty set,
        // but leaves seek bar, color and radio preferences unchanged.
        fun applyPreferenceValue(target: PreferenceBaseFragment, pref: Preference, value: Any?) {
            if (pref is TwoStatePreference) {
                pref.R(value as? kotlin.Boolean ?: false)
            } else if (pref is SeekBarPreference) {
                (value as? Int)?.let { pref.R(it, true) }
            } else if (pref is EditTextPreference) {
                pref.R(value as? kotlin.String)
            } else if (pref is ListPreference) {
                pref.S(value as? kotlin.String)
            } else if (pref is MultiSelectListPreference) {
                @Suppress("UNCHECKED_CAST")
                pref.R(value as? kotlin.collections.Set<kotlin.String> ?: emptySet())
            } else if (pref is ge.a_2) {
                (value as? Int)?.let { (pref as ColorPickerPreference).R(it) }
            } else if (pref is HorizontalRadioPreference) {
                (value as? String)?.let { pref.S(it) }
            }
        }
    }

    /**
     * Both A and C cast to SettingsFragment; the listener added here is removed in C.
     */
    final override fun A(bundle: Bundle?) {
        super.A(bundle)
        (this as SettingsFragment).observablePreferenceDataStoreImpl.listeners.add(listener)
    }

    final override fun C() {
        d0 = true
        (this as SettingsFragment).observablePreferenceDataStoreImpl.listeners.remove(listener)
    }

    // Applies the queued preference values to their preferences.
    override fun H() {
        d0 = true
        val pendingListener = listener
        val updates = pendingListener.pending
        if (updates != null && updates.isNotEmpty()) {
            val target = pendingListener.owner
            // applying is true only while queued values are written back.
            pendingListener.applying = true
            for (entry in updates) {
                val key = entry.key
                val value = entry.value
                val pref = target.V(key)
                // Keys with no matching preference are skipped, and their values are lost when the
                // queue is cleared.
                if (pref != null) {
                    applyPreferenceValue(target, pref, value)
                }
            }
            pendingListener.applying = false
            updates.clear()
        }
        // pending always ends null, whether or not anything was applied.
        pendingListener.pending = null
    }

    override fun X(rootKey: String?, savedInstanceState: Bundle?) {
        this.x0.d = (this as SettingsFragment).observablePreferenceDataStoreImpl
    }
}
