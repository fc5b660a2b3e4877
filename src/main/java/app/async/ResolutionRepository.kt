/*
 * Keeps resolution entries in Room and pending-change state in DataStore, and publishes the
 * entries as launcher shortcuts. `resolutions` is a Flow that re-emits when reso_table changes.
 * `updateShortcuts` reads its first emission and turns each entry with enableSc into a dynamic
 * shortcut that sends the entry's id to Activator. Database writes go through performSuspending on
 * dao.database.
 */
package app.async

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import app.async.ShortcutHelper.newShortcutBuilder
import app.async.ShortcutHelper.newShortcutBuilderWithId
import app.resolution.ResolutionDao
import app.resolution.ResolutionQuery
import app.tasks.SerializerFactory
import com.brabetra.pixels.R
import com.brabetra.pixels.data.room.model.ResolutionDetails
import com.brabetra.pixels.ui.Activator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * Database operations and queries
 */
class ResolutionRepository(val dao: ResolutionDao, val dataStore: DataStore<Preferences>){

    @Suppress("UNCHECKED_CAST")
    val resolutions = createFlow(dao.database, false, arrayOf("reso_table"), SerializerFactory(2)) as Flow<List<ResolutionDetails>>

    suspend fun updateResolutions(vararg resolutions: ResolutionDetails) {
        // The steps run in a fixed order: a SerializerFactory(1) write, the upsert, a
        // SerializerFactory(4) read, and then, only when non-stock entries exist, a
        // SerializerFactory(3) write and a re-insert of those entries.
        performSuspending(dao.database, false, true, SerializerFactory(1))

        // copyOf gives the upsert its own array, so later changes to the caller's vararg array do
        // not reach it.
        val rows = resolutions.copyOf()
        performSuspending(dao.database, false, true) { dao.upsertionAdapter.upsert(it, rows) }

        // Only entries whose isStock is false are kept; if none remain, the last two steps are
        // skipped.
        val autoSetResolutions = (performSuspending(dao.database, true, false, SerializerFactory(4)) as Iterable<ResolutionDetails>).filter { !it.isStock }
        if (autoSetResolutions.isEmpty()) {
            return
        }

        performSuspending(dao.database, false, true, SerializerFactory(3))
        performSuspending(dao.database, false, true) { dao.insertionAdapter.insert(it, autoSetResolutions) }
    }

    suspend fun updateShortcuts(context: Context) {

        val shortcuts = mutableListOf<ShortcutInfo>()
        val icon = Icon.createWithResource(context, R.drawable.ic_shortcut)

        resolutions.first().filter { it.enableSc }.forEach { resolution ->
            ShortcutHelper.noOp()
            val builder = newShortcutBuilderWithId(context, resolution.id)
            val splits = resolution.id.split(":")
            // The label depends on the id split at colons. "1080x2400:420" gives two parts and the
            // second is not auto, so the label is "1080x2400, " plus dpi_i formatted with 420,
            // plus the name. "1080x2400:auto", an id with no colon, or one with two colons gives
            // just the first part and the name.
            val label = if (splits.size == 2 && splits[1] != "auto") {
                "${splits[0]}, ${context.getString(R.string.dpi_i, splits[1])}, ${resolution.resName}"
            } else {
                "${splits[0]}, ${resolution.resName}"
            }
            builder.setShortLabel(label)
                .setIcon(icon)
                .setIntent(Intent(context, Activator::class.java).apply {
                    // Activator gets the resolution id under ACTION_VALUE; the reset shortcut
                    // sends reset_reso under the same key.
                    putExtra("ACTION_VALUE", resolution.id)
                    action = Intent.ACTION_VIEW
                    addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                })
            shortcuts += builder.build()

        }


        // A missing key maps to null, which fails the == true check, so the reset entry is left
        // out unless the flag is set.
        if (dataStore.data.map { it[SHOW_RESET_SC_KEY] }.first() == true) {
            // Index 0 puts the reset entry ahead of the 15-item cap. With 15 enabled resolutions,
            // it is kept and the last resolution is dropped.
            shortcuts.add(0,
                newShortcutBuilder(context)
                    .setShortLabel(context.getString(R.string.reset_reso_and_dpi))
                    .setIcon(icon)
                    .setIntent(Intent(context, Activator::class.java).apply {
                        putExtra("ACTION_VALUE", "reset_reso")
                        action = Intent.ACTION_VIEW
                        addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    }
                    ).build()
            )
        }

        val limited = shortcuts.take(15)
        try {
            // This runs on the IO dispatcher. Any Throwable, including one from getSystemService,
            // is printed and swallowed, so the caller does not see it.
            withContext(Dispatchers.IO) {
                ShortcutHelper.setDynamicShortcuts(context.getSystemService(ShortcutManager::class.java), limited)
            }
        }
        catch (e: Throwable){
            e.printStackTrace()
            e.message
        }
    }

    suspend fun upsertResolutions(vararg resolutions: ResolutionDetails) {
        resolutions.joinToString(", ")
            val rows = resolutions.copyOf()
            // This is one write call on a copy of the rows, without the extra steps of
            // updateResolutions.
            performSuspending(
                dao.database, false, true
            ) { dao.upsertionAdapter.upsert(it, rows) }

    }

    suspend fun queryById(id: String) = performSuspending(dao.database, true, false, ResolutionQuery(id, 0)) as ResolutionDetails?

    suspend fun deleteById(id: String) {
        performSuspending(dao.database, false, true, ResolutionQuery(id, 1))
    }

    /** A started change and its resolution, as SuspendDispatchAdapter's case 2 reads them. */
    val pendingChange: Flow<RestoreSettings> = dataStore.data.map {
        // A missing restoreLastWorking counts as false; the stored string, possibly null, goes to
        // ResolutionDetails.parse as it is.
        RestoreSettings(ResolutionDetails.parse(it[SettingsStore.lastWorkingReso]), it[SettingsStore.restoreLastWorking] ?: false)
    }

    /** Stores whether a change is pending and, when given, its resolution. */
    suspend fun setPendingChange(pending: Boolean, resolution: ResolutionDetails?) {
        dataStore.edit { prefs ->
            prefs[SettingsStore.restoreLastWorking] = pending
            // A null resolution leaves any stored resolution in place, so only the flag changes.
            if (resolution != null) prefs[SettingsStore.lastWorkingReso] = resolution.toString()
        }
    }

    companion object {
        /**
         * updateShortcuts reads this key to decide whether to add the reset shortcut.
         */
        val SHOW_RESET_SC_KEY = booleanPreferencesKey("show_reset_sc")

    }

}
