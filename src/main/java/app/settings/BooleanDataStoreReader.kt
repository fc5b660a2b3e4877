/*
 * Reads one Boolean setting once from the store's current data, falling back to defaultValue when
 * SettingFlowMapper's first value is null.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.first
import prefs.store.ObservablePrefStore

class BooleanDataStoreReader(
    val dataStore: ObservablePrefStore,
    val defaultValue: Boolean,
    val key: Preferences.Key<Boolean>
) {
    suspend fun read(): Boolean {
        val flow = dataStore.dataStore.data
        val value = SettingFlowMapper(flow, key, 0).first()
        return value as Boolean? ?: defaultValue
    }
}
