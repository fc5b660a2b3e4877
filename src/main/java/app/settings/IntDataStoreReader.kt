/*
 * Reads one Int setting from the store's data once, returning defaultValue when the first value
 * SettingFlowMapper yields is null.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.first
import prefs.store.ObservablePrefStore

class IntDataStoreReader(
    val dataStore: ObservablePrefStore,
    val defaultValue: Int,
    val key: Preferences.Key<Int>
) {
    suspend fun read(): Int {
        val flow = dataStore.dataStore.data
        val value = SettingFlowMapper(flow, key, 1).first()
        return value as Int? ?: defaultValue
    }
}
