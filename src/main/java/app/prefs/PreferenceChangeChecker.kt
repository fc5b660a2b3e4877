/*
 * Answers whether a SharedPreferences file still holds watched entries, but only after the source
 * predicate accepts the argument. The file is built lazily from the factory on the first check
 * that gets past source, and keys limits which entries count, with null meaning the whole file.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import app.prefs.MigrationKeys

class PreferenceChangeChecker(
    prefsFactory: () -> Any,
    keySet: Set<String>,
    val source: suspend (Any?) -> Boolean,
    val prefs: suspend (Any?, Any?) -> Any?,
    val context: Context,
    val prefsName: String
) {
    val sharedPrefs = lazy(prefsFactory)

    // A null key set means every stored key is considered.
    val keys: Set<String>? = if (keySet === MigrationKeys.NONE) null else keySet.toSet()

    suspend fun hasChanged(arg: Any?): Boolean {
        if (!source(arg)) return false
        // The factory must produce a SharedPreferences, or this cast throws; a non-null but empty
        // key set always answers false.
        val prefs = sharedPrefs.value as SharedPreferences
        val keys = keys
        if (keys == null) {
            if (prefs.all.isNotEmpty()) return true
        } else if (keys.isNotEmpty()) {
            for (key in keys) {
                if (prefs.contains(key)) return true
            }
            return false
        }
        return false
    }
}
