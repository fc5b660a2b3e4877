package app.about

import android.app.Activity
import android.content.Intent
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import app.ui.support.ServiceHolder
import com.brabetra.pixels.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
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
    fun versionAndButtons() {
        val viewModel = MainViewModel(app, ServiceHolder(app, dataStore))
        assertEquals("3.22", runBlocking { viewModel.appVersion.first() })

        val activity = Robolectric.setupActivity(Activity::class.java)
        viewModel.createLogReport(activity)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Pixels 3.22 (179)"))

        viewModel.rateApp()
        val store = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.example.pixels", store.dataString)
    }

    @Test
    fun rateWithoutAStoreOrBrowserShowsAToast() {
        shadowOf(app).checkActivities(true)
        MainViewModel(app, ServiceHolder(app, dataStore)).rateApp()
        assertEquals(app.getString(R.string.activity_not_found), ShadowToast.getTextOfLatestToast())
    }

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
        while (viewModel.uiState.value.upToDate != expected && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertEquals(expected, viewModel.uiState.value.upToDate)
    }
}
