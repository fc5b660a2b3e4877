package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The values at key of the upstream snapshots (null where absent): each collector is wrapped in a
 * [DataStoreMapper].
 */
class SettingFlowMapper(val upstream: Flow<Preferences>, val key: Preferences.Key<*>, val kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(DataStoreMapper(collector, key, kind))
    }
}
