package app.ui.support

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull

/**
 * Reads the "settings" DataStore for the screens that take it.
 */
class ServiceHolder(private val context: Context, private val dataStore: DataStore<Preferences>) {

    /**
     * The newest version code recorded in the settings. Snapshots without the key are dropped, so
     * a collector gets nothing until it is first written.
     */
    val versionFlow: Flow<Int> = dataStore.data.mapNotNull { it[latestVersionCode] }.distinctUntilChanged()

    companion object {
        val latestVersionCode = intPreferencesKey("latest_version_code")
    }
}
