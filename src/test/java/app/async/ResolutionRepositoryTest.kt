/*
 * Exercises ResolutionRepository over a Room database: upserts, replacement of stock rows by new
 * ones, shortcut publishing for rows marked enableSc plus the reset entry, and upgrade of a
 * version 1 database. Each test opens its database through repository(), which records it so
 * close() shuts it after the test. stock() builds stock rows that all carry the name "QHD+" and
 * 120 Hz.
 */
package app.async

import android.content.Context
import android.content.pm.ShortcutManager
import android.database.sqlite.SQLiteDatabase
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.room.Room
import com.brabetra.pixels.PixelsApp
import com.brabetra.pixels.data.room.ResoRoomDatabase
import com.brabetra.pixels.data.room.model.ResolutionDetails
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResolutionRepositoryTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Null until a test opens one, so close() skips tests that never did.
     */
    private var database: ResoRoomDatabase? = null

    private fun repository(name: String = "reso_database"): ResolutionRepository {
        // The name parameter lets the upgrade test open a separate file instead of the app's own.
        val opened = Room.databaseBuilder(context, ResoRoomDatabase::class.java, name).build()
        database = opened
        // The app's own "settings" store: a second store over the same file is refused.
        @Suppress("UNCHECKED_CAST")
        val dataStore = (context as PixelsApp).component.dataStoreProvider.get() as DataStore<Preferences>
        return ResolutionRepository(opened.resoDao(), dataStore)
    }

    /**
     * Arguments follow the version 1 columns: id, height, width, name, highest Hz, stock flag
     * true, dpi null.
     */
    private fun stock(id: String, height: Float, width: Float) =
        ResolutionDetails(id, height, width, "QHD+", 120f, true, null)

    @After
    fun close() {
        database?.close()
    }

    @Test
    fun storesReplacesStockRowsAndKeepsTheUsersOwn() = runBlocking {
        val repository = repository()
        // A user row: not stock, density "380" in its id after the colon, and not tested.
        val custom = ResolutionDetails("2000x900:380", 2000f, 900f, "Mine", null, false, "380", isTested = false)
        repository.upsertResolutions(stock("3120x1440", 3120f, 1440f), custom)
        // Rows come back in the order they were upserted.
        assertEquals(listOf("3120x1440", "2000x900:380"), repository.resolutions.first().map { it.id })

        // An upsert of an existing id rewrites the row in place.
        repository.upsertResolutions(custom.copy(resName = "Renamed", enableSc = true))
        assertEquals(custom.copy(resName = "Renamed", enableSc = true), repository.queryById("2000x900:380"))

        // New stock modes replace the old ones; the user's row follows them.
        repository.updateResolutions(stock("2340x1080", 2340f, 1080f), stock("1560x720", 1560f, 720f))
        assertEquals(
            listOf("2340x1080", "1560x720", "2000x900:380"),
            repository.resolutions.first().map { it.id }
        )
        assertNull(repository.queryById("3120x1440"))
    }

    @Test
    fun publishesShortcutsForMarkedRowsAndTheResetOne() = runBlocking {
        val repository = repository()
        // The "Auto" row is not marked enableSc, so it gets no shortcut.
        repository.upsertResolutions(
            stock("2340x1080", 2340f, 1080f).copy(enableSc = true),
            ResolutionDetails("2000x900:380", 2000f, 900f, "Mine", null, false, "380", enableSc = true),
            ResolutionDetails("1800x800:auto", 1800f, 800f, "Auto", null, false, null)
        )
        // Setting this key is what adds the reset_reso shortcut.
        repository.dataStore.edit { it[ResolutionRepository.SHOW_RESET_SC_KEY] = true }

        repository.updateShortcuts(context)

        // Robolectric keeps dynamic shortcuts unordered, so they are compared by id.
        val shortcuts = context.getSystemService(ShortcutManager::class.java)!!.dynamicShortcuts.associateBy { it.id }
        // A stock label is the size and name; a user label is the size from the id, then "380
        // dpi", then the name.
        assertEquals(
            mapOf(
                "reset_reso" to "Reset resolution and density",
                "2340x1080" to "2340x1080, QHD+",
                "2000x900:380" to "2000x900, 380 dpi, Mine"
            ),
            shortcuts.mapValues { it.value.shortLabel.toString() }
        )
        // The shortcut's intent carries the full id, density part included.
        assertEquals("2000x900:380", shortcuts.getValue("2000x900:380").intent!!.getStringExtra("ACTION_VALUE"))
    }

    @Test
    fun upgradesAVersionOneDatabaseKeepingItsRows() = runBlocking {
        // The app opens reso_database itself when it starts, so the old file gets another name.
        val file = context.getDatabasePath("reso_database_2")
        file.parentFile!!.mkdirs()
        // Builds the old schema with plain SQLite so that Room, not this test, performs the
        // upgrade.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL("CREATE TABLE IF NOT EXISTS `reso_table` (`id` TEXT NOT NULL, `resHeight` REAL, `resWidth` REAL, `resName` TEXT, `highestHz` REAL, `isStock` INTEGER NOT NULL, `dpi` TEXT, PRIMARY KEY(`id`))")
            old.execSQL(
                "INSERT INTO reso_table (id, resHeight, resWidth, resName, highestHz, isStock, dpi) VALUES (?, ?, ?, ?, ?, ?, ?)",
                arrayOf("2000x900:380", 2000.0, 900.0, "Mine", null, 0, "380")
            )
            // Sets the file's user_version, which Room reads to choose the migrations to run.
            old.version = 1
        }

        // Columns added since version 1 take their defaults: tested, everything else off.
        assertEquals(
            listOf(ResolutionDetails("2000x900:380", 2000f, 900f, "Mine", null, false, "380")),
            repository("reso_database_2").resolutions.first()
        )
    }
}
