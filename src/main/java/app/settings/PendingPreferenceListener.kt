package app.settings

import prefs.store.ObservablePrefStore

/**
 * Applies values written to the store to the owner's preferences while the owner is resumed;
 * otherwise queues them in [pending] until the owner's onResume applies them.
 */
class PendingPreferenceListener(val owner: PreferenceBaseFragment) : ObservablePrefStore.OnPreferenceChangedListener {
    var pending: MutableMap<String, Any?>? = null
    var applying = false

    override fun onPreferenceChanged(key: String, value: Any?) {
        if (applying) return
        if (owner.isResumed) {
            val preference = owner.findPreference<androidx.preference.Preference>(key) ?: return
            applying = true
            PreferenceBaseFragment.applyPreferenceValue(owner, preference, value)
            applying = false
        } else {
            val updates = pending ?: mutableMapOf<String, Any?>().also { pending = it }
            updates[key] = value
        }
    }
}
