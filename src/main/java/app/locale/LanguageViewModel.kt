/*
 * Holds the language screen's state and turns screen and install events into it. The tapped tag,
 * the downloading tag and its index live in MutableStateFlows mirrored into savedStateHandle, so
 * they come back after the process is recreated. state combines them with the stored preferences
 * and an optional fresh tag list, and LangListLoader builds each LangUiState from them. submit is
 * the only entry for events, and one-shot effects leave through the effect channel.
 */
package app.locale

import androidx.datastore.preferences.core.edit
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.settings3.EmptyModule
import app.settings3.LanguageSettings
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import selsabex.LangPrefs

/**
 * State of the language screen: the tapped (current) row, the row whose download runs (selected)
 * and its progress are kept in [savedStateHandle]; the rows come from [languageSettings].
 */
class LanguageViewModel(
    private val languageSettings: LanguageSettings,
    private val savedStateHandle: SavedStateHandle,
    private val emptyModule: EmptyModule,
) : ViewModel() {

    /**
     * Null until a Refresh arrives; while null, the stored preferences' own list is used.
     */
    private val languages = MutableStateFlow<List<String>?>(null)
    private val currentTag = MutableStateFlow(savedStateHandle.get<String>(CURRENT_TAG))
    private val selectedTag = MutableStateFlow(savedStateHandle.get<String>(SELECTED_TAG))
    private val selectedIndex = MutableStateFlow(savedStateHandle.get<Int>(SELECTED_INDEX) ?: 0)
    /**
     * Buffered, so an effect sent before the screen collects waits to be read.
     */
    private val effects = Channel<UiEffect>(Channel.BUFFERED)

    /**
     * receiveAsFlow hands each effect to one collector only.
     */
    val effect: Flow<UiEffect> = effects.receiveAsFlow()

    /**
     * Eagerly starts at once. Because currentTag is filtered for non-null, no state is emitted
     * until a tag is tapped, restored or taken from the stored language, so the initial value
     * shows until then.
     */
    @Suppress("UNCHECKED_CAST")
    val state: StateFlow<LangUiState> = combine(
        // Until a row is tapped, the stored language is the current one.
        languageSettings.languageFlow
            .onEach { if (currentTag.value == null) currentTag.value = it.tag }
            .combine(languages) { prefs, refreshed ->
                if (refreshed == null) prefs else LangPrefs(prefs.tag, refreshed)
            },
        currentTag.filterNotNull(),
        selectedTag,
        selectedIndex,
        LangListLoader(5, null) as suspend (LangPrefs, String, String?, Int) -> LangUiState
    ).stateIn(viewModelScope, SharingStarted.Eagerly, LangUiState(emptyList(), false, true, 0))

    fun onItemSelected(tag: String) = submit(LangClicked(tag))

    /**
     * The index runs 0 on DownloadStarted, then each DownloadProgress value, -2 on Started and 100
     * on Downloading. Progress events keep the selected tag and change only the index.
     */
    fun submit(event: UiEvent) {
        when (event) {
            is LangClicked -> setCurrent(event.tag)
            is Refresh -> languages.value = event.languages
            is DownloadStarted -> {
                setSelected(event.tag, 0)
                effects.trySend(BeginDownload)
            }
            is DownloadProgress -> setSelected(selectedTag.value, event.progress)
            LangEvent.Started -> setSelected(selectedTag.value, -2)
            LangEvent.Downloading -> setSelected(selectedTag.value, 100)
            LangEvent.Installed -> {
                // The stored language becomes the last tapped tag, not the selected one. With no
                // tapped tag, nothing is written, but the selection is still cleared.
                val tag = currentTag.value
                if (tag != null) {
                    viewModelScope.launch {
                        languageSettings.dataStore.edit { it[LanguageSettings.LANGUAGE_KEY] = tag }
                    }
                }
                setSelected(null, 0)
            }
            LangEvent.Failed -> {
                // A failure clears the selection before the toast effect is sent.
                setSelected(null, 0)
                effects.trySend(DownloadFailedToast())
            }
        }
    }

    private fun setCurrent(tag: String) {
        savedStateHandle[CURRENT_TAG] = tag
        currentTag.value = tag
    }

    /**
     * The handle and the flows are written together, so a restored screen shows the same
     * selection.
     */
    private fun setSelected(tag: String?, index: Int) {
        savedStateHandle[SELECTED_TAG] = tag
        savedStateHandle[SELECTED_INDEX] = index
        selectedTag.value = tag
        selectedIndex.value = index
    }

    private companion object {
        const val CURRENT_TAG = "current_tag"
        const val SELECTED_TAG = "selected_tag"
        const val SELECTED_INDEX = "selected_index"
    }
}
