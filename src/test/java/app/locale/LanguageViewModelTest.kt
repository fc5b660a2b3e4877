/*
 * Tests LanguageViewModel over LanguageSettings, backed by a Preferences DataStore in a temporary
 * folder. Loading lists the languages with the stored one current, and selecting one shows the
 * apply state. An Installed event then saves the selection. Download events mark and clear the
 * selected row and emit effects, and Refresh swaps in a new list. State changes arrive
 * asynchronously, so each step polls the view model's state while pumping the main looper.
 */
package app.locale

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.SavedStateHandle
import org.robolectric.RuntimeEnvironment
import app.settings3.EmptyModule
import app.settings3.LanguageSettings
import android.content.Context
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LanguageViewModelTest {
    /**
     * The folder is new for each test, so a stored preference never carries into the next test.
     */
    @get:Rule
    val folder = TemporaryFolder()

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Opens a store over a file inside this test's own folder; each test opens only one store.
     */
    private fun dataStore(): DataStore<Preferences> {
        val file = File(folder.root, "app_rating.preferences_pb")
        return PreferenceDataStoreFactory.create(produceFile = { file })
    }

    private fun viewModel(store: DataStore<Preferences>) =
        LanguageViewModel(LanguageSettings(context, store), SavedStateHandle(), EmptyModule())

    /**
     * Polls for up to 10 seconds, idling the main looper and sleeping 10 ms each round so work on
     * other threads can land. It returns the last state and fails with "state not reached" if the
     * condition still does not hold.
     */
    private fun awaitState(viewModel: LanguageViewModel, until: (LangUiState) -> Boolean): LangUiState {
        val deadline = System.currentTimeMillis() + 10_000
        while (!until(viewModel.state.value) && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        return viewModel.state.value.also { assertTrue("state not reached", until(it)) }
    }

    @Test
    fun listsLanguagesWithTheStoredOneCurrent() {
        val store = dataStore()
        // A stored tag that is neither listed nor mapped falls back to the system default ("").
        runBlocking { store.edit { it[LanguageSettings.LANGUAGE_KEY] = "fr-BE" } }
        val state = awaitState(viewModel(store)) { it.items.isNotEmpty() }
        val tags = state.items.map { it.tag }
        // The system default, tag "", comes first in the list.
        assertEquals("", tags.first())
        assertTrue(tags.contains("fr"))
        assertFalse(tags.contains("fr-BE"))
        assertEquals(listOf(""), state.items.filter { it.current }.map { it.tag })
        assertFalse(state.visible)
    }

    @Test
    fun tapShowsApplyAndInstalledStoresTheLanguage() {
        val store = dataStore()
        val viewModel = viewModel(store)
        awaitState(viewModel) { it.items.isNotEmpty() }
        viewModel.onItemSelected("fr")
        val tapped = awaitState(viewModel) { it.visible }
        // Selecting a row makes it current at once, before anything is installed.
        assertEquals(listOf("fr"), tapped.items.filter { it.current }.map { it.tag })

        viewModel.submit(LangEvent.Installed)
        awaitState(viewModel) { !it.visible }
        assertEquals("fr", runBlocking { store.data.first()[LanguageSettings.LANGUAGE_KEY] })
    }

    @Test
    fun downloadEventsUpdateTheSelectedRow() {
        val viewModel = viewModel(dataStore())
        val effects = mutableListOf<UiEffect>()
        // Effects are collected on the main dispatcher, so they only arrive while the looper is
        // idled.
        CoroutineScope(Dispatchers.Main).launch { viewModel.effect.collect { effects.add(it) } }
        awaitState(viewModel) { it.items.isNotEmpty() }
        viewModel.onItemSelected("de")
        viewModel.submit(DownloadStarted("de"))
        awaitState(viewModel) { it.isAnyItemDownloadStarted }
        viewModel.submit(DownloadProgress(40))
        // The progress value is kept on the selected row as its selectedIndex.
        val progress = awaitState(viewModel) { state -> state.items.any { it.selected && it.selectedIndex == 40 } }
        assertEquals(listOf("de"), progress.items.filter { it.selected }.map { it.tag })

        viewModel.submit(LangEvent.Failed)
        val failed = awaitState(viewModel) { !it.isAnyItemDownloadStarted }
        // A failure clears both the download flag and the selection.
        assertTrue(failed.items.none { it.selected })
        // Effects can lag behind the state, so this waits separately until both of them have been
        // collected.
        val deadline = System.currentTimeMillis() + 10_000
        while (effects.size < 2 && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        assertEquals(listOf(BeginDownload, DownloadFailedToast()), effects)
    }

    @Test
    fun refreshReplacesTheList() {
        val viewModel = viewModel(dataStore())
        awaitState(viewModel) { it.items.isNotEmpty() }
        viewModel.submit(Refresh(languages = listOf("", "it")))
        // Refresh replaces the list with exactly the given tags, in their order, and drops the old
        // languages.
        awaitState(viewModel) { state -> state.items.map { it.tag } == listOf("", "it") }
    }
}
