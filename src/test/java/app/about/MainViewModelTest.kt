/*
 * Checks that MainViewModel's upToDate flag follows the latest version code kept in a DataStore in
 * a temporary folder: 179, the value CurrentVersion.code() returns, gives true and 180 gives
 * false. The stored value reaches the ui state asynchronously, so awaitUpToDate polls instead of
 * asserting at once.
 */
package app.about

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import app.ui.support.ServiceHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {
    @get:Rule val folder = TemporaryFolder()

    private val app = RuntimeEnvironment.getApplication()
    private val dataStore = PreferenceDataStoreFactory.create(
        scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
        produceFile = { File(folder.root, "settings.preferences_pb") }
    )

    @Test
    fun upToDateFollowsTheStoredVersion() {
        val viewModel = MainViewModel(app, ServiceHolder(app, dataStore))
        runBlocking { dataStore.edit { it[ServiceHolder.latestVersionCode] = 179 } }
        awaitUpToDate(viewModel, true)
        runBlocking { dataStore.edit { it[ServiceHolder.latestVersionCode] = 180 } }
        awaitUpToDate(viewModel, false)
    }

    private fun awaitUpToDate(viewModel: MainViewModel, expected: Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        // Stops as soon as the flag matches; each pass runs the main looper's posted work and
        // sleeps so the IO-side write can land.
        while (viewModel.uiState.value.upToDate != expected && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // After ten seconds without a match this fails with the last value seen.
        assertEquals(expected, viewModel.uiState.value.upToDate)
    }
}
