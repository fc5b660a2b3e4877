package app.about

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import appupdate.NoUpdate
import appupdate.NoUpdateInfo
import appupdate.UpdateAvailable
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import app.ui.support.ServiceHolder
import versioning.CurrentVersion

/**
 * Keeps the about screen state; the store update check runs once, when the model is created.
 */
class MainViewModel(
    private val appContext: Context,
    private val settings: ServiceHolder
) : ViewModel() {

    private val _uiState = MutableStateFlow(
        AboutUiState(
            appVersion = "v3.22",
            ownVersion = "v0.8.24+oneui8",
            upToDate = false,
            updateStatus = NoUpdateInfo
        )
    )
    val uiState: StateFlow<AboutUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // collectLatest recomputes upToDate on every emitted level, so the flag follows later
            // settings changes too.
            settings.versionFlow.collectLatest { level ->
                _uiState.update { it.copy(upToDate = level == CurrentVersion.code()) }
            }
        }
        // The store lookup runs on the IO dispatcher so the main thread is not held while it
        // waits.
        viewModelScope.launch(Dispatchers.IO) {
            val provider = AppUpdateManagerFactory.create(appContext)
            try {
                val version = provider.appUpdateInfo.await()

                // 2 means an update is available on the store
                when {
                    // Any other availability leaves updateStatus as it is, which starts as
                    // NoUpdateInfo.
                    version.updateAvailability() != 2 -> {}
                    version.availableVersionCode() > 179 -> _uiState.update { it.copy(updateStatus = UpdateAvailable) }
                    else                     -> _uiState.update { it.copy(updateStatus = NoUpdate) }
                }
            } catch (e: Exception) {
                // A failed lookup sets NoUpdateInfo again rather than keeping an earlier result.
                e.printStackTrace()
                _uiState.update { it.copy(updateStatus = NoUpdateInfo) }
            }
        }
    }
}
