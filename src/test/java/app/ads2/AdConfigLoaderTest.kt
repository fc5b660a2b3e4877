/*
 * Checks how remote ad config reaches the settings store: a refresh whose fetch fails copies
 * nothing, while a load through AdConfigLoader writes Remote Config's default values over the
 * pacing keys and keeps the counters seeded before it. Each test gets its own DataStore file, and
 * the scope that ResolutionManager and AdServiceHolder run on is cancelled afterwards.
 */
package app.ads2

import android.os.Looper
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.async.SettingsStore
import app.resolution2.ResolutionManager
import app.services.AdServiceHolder
import controller.ResolutionController
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.store.ObservablePrefStore

@RunWith(RobolectricTestRunner::class)
class AdConfigLoaderTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * SupervisorJob keeps one failing child from cancelling the rest; on Robolectric the Main
     * dispatcher runs on the main looper, which the test idles by hand.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Lazy because folder.root throws until the TemporaryFolder rule has created the folder, which
     * happens after field initializers run.
     */
    private val settings: DataStore<Preferences> by lazy {
        val file = File(folder.root, "settings.preferences_pb")
        PreferenceDataStoreFactory.create(produceFile = { file })
    }

    /**
     * Blocks for one snapshot of the file's current contents.
     */
    private fun stored(): Preferences = runBlocking { settings.data.first() }

    @After
    fun cancelScope() = scope.cancel()

    @Test
    fun remoteValuesReplaceThePacingAndKeepTheCounters() {
        runBlocking {
            // Seeds the counters that the load must leave untouched.
            settings.edit {
                it[SettingsStore.switchCountInterad] = 4
                it[SettingsStore.saveCountInterad] = 2
                it[SettingsStore.ltIaShown] = 1234L
            }
        }
        val app = RuntimeEnvironment.getApplication()
        val manager = ResolutionManager(app, ResolutionController(app), scope)
        val holder = AdServiceHolder(SettingsStore(ObservablePrefStore(settings), manager), scope)

        // The fetch fails (no server), so nothing is copied.
        holder.refresh()
        // Runs the refresh's posted main-looper work so its failed fetch has finished before the
        // check.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(stored()[SettingsStore.requiredUseCountInterad])

        // Loads directly with whatever config store the holder holds now, without waiting for a
        // fetch.
        runBlocking { AdConfigLoader(holder.configStore.value, holder).load() }
        val prefs = stored()
        // Remote Config answers with its defaults, 0 and "", which take the pacing keys.
        assertEquals(0, prefs[SettingsStore.requiredUseCountInterad])
        assertEquals(0, prefs[SettingsStore.bannerStartCount])
        assertEquals(0f, prefs[SettingsStore.adMaxHeight])
        assertEquals(0, prefs[SettingsStore.maxSaveReso])
        assertEquals("", prefs[SettingsStore.advertModels])
        // The empty remote string is stored as a set holding one empty string.
        assertEquals(setOf(""), prefs[SettingsStore.advertApps])
        // The use and save counters and the last interstitial time are kept.
        assertEquals(4, prefs[SettingsStore.switchCountInterad])
        assertEquals(2, prefs[SettingsStore.saveCountInterad])
        assertEquals(1234L, prefs[SettingsStore.ltIaShown])
    }
}
