@file:JvmName("PrefStoreCalls")

package prefs.store

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Runs block, blocking the calling thread until it completes.
 */
fun <T> blocking(block: suspend CoroutineScope.() -> T): T = runBlocking(block = block)

/**
 * Writes value under key in the store's scope (a null value removes the key), then tells the
 * listeners.
 */
fun <T> write(store: ObservablePrefStore, key: Preferences.Key<T>, value: T?) {
    store.scope.launch {
        store.dataStore.edit { if (value == null) it.remove(key) else it[key] = value }
        store.listeners.forEach { it.onPreferenceChanged(key.name, value) }
    }
}
