/*
 * Collector that forwards each Preferences snapshot downstream as only the value under key, or
 * null when unset.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DataStoreMapper(val delegate: FlowCollector<Any?>, val key: Preferences.Key<*>, val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        delegate.emit((value as Preferences)[key])
    }
}
