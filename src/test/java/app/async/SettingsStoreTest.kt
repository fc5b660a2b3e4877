/*
 * Checks SettingsStore against a DataStore file in a temporary folder: constructing it stores the
 * detected display size and density under both the current and the C keys and turns resetOnReboot
 * on, and the feature and ad transforms write each value back under its own key while installDate
 * stays unwritten. store() builds a new ResolutionManager on the main dispatcher on every call.
 */
package app.async

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.resolution2.ResolutionManager
import controller.ResolutionController
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import prefs.store.ObservablePrefStore

@RunWith(RobolectricTestRunner::class)
class SettingsStoreTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Lazy because folder.root throws until the rule has created the folder, after field
     * initializers run.
     */
    private val settings: DataStore<Preferences> by lazy {
        val file = File(folder.root, "settings.preferences_pb")
        PreferenceDataStoreFactory.create(produceFile = { file })
    }

    private fun store(): SettingsStore {
        val app = RuntimeEnvironment.getApplication()
        val manager = ResolutionManager(app, ResolutionController(app), CoroutineScope(SupervisorJob() + Dispatchers.Main))
        return SettingsStore(ObservablePrefStore(settings), manager)
    }

    /**
     * Blocks for one snapshot of what the file holds now.
     */
    private fun stored(): Preferences = runBlocking { settings.data.first() }

    @Test
    fun startupStoresTheDetectedDisplay() {
        // The store is discarded; constructing it is enough to start the write.
        store()
        val deadline = System.currentTimeMillis() + 10_000
        // The write is asynchronous, so this polls up to ten seconds; on a timeout the !! below
        // throws.
        while (stored()[SettingsStore.nativeReso] == null && System.currentTimeMillis() < deadline) Thread.sleep(10)
        val prefs = stored()
        // Nothing was stored before, so both the current and the C keys take the detected values.
        assertTrue(prefs[SettingsStore.nativeReso]!!.matches(Regex("\\d+x\\d+")))
        assertEquals(prefs[SettingsStore.nativeReso], prefs[SettingsStore.nativeResoC])
        assertEquals(prefs[SettingsStore.screenPpi], prefs[SettingsStore.screenPpiC])
        assertEquals(true, prefs[SettingsStore.resetOnReboot])
    }

    @Test
    fun transformsWriteEachSettingBackUnderItsOwnKey() {
        // Seeded before the store exists, to show an unchanged value is written back as it was
        // read.
        runBlocking { settings.edit { it[SettingsStore.needRestart] = true } }
        val store = store()
        val flags = runBlocking {
            // The transform keeps every value except the second, which it sets to 7; that 7 lands
            // under switchCount.
            store.loadFeatureFlags {
                FeatureFlags(it.adsEnabled, 7, it.showOnBoot, it.showOnResume, it.showOnUnlock, it.showOnCharge,
                    it.sampleRate, it.notifications, it.interval, it.maxCount, it.darkMode, it.debugMode)
            }
        }
        val prefs = stored()
        // Unchanged values go back under the keys they were read from.
        assertEquals(true, flags.showOnUnlock)
        assertEquals(true, prefs[SettingsStore.needRestart])
        // iwa was never seeded, yet the transform still writes it, as false.
        assertEquals(false, prefs[SettingsStore.iwa])
        assertEquals(7, prefs[SettingsStore.switchCount])

        val ads = runBlocking {
            store.loadAdSettings {
                // adSize reads 0 when unset, so adSize + 1 is 1, stored under switchCountInterad.
                AdSettings(it.adSize + 1, it.adCount, it.refreshSeconds, it.maxAdsPerScreen, it.cacheSize, it.retryLimit,
                    it.density, it.placement, it.lastShownAt, it.timeoutMillis, it.expiresAt, it.priority)
            }
        }
        assertEquals(1, ads.adSize)
        assertEquals(1, stored()[SettingsStore.switchCountInterad])
        // The install date is never written by a transform.
        assertNull(stored()[SettingsStore.installDate])
    }
}
