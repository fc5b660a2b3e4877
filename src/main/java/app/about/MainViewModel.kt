/*
 * Backs the about screen: it holds a UI state that combines whether the stored version level
 * matches the running build with the result of a store update check, and it offers actions to
 * share a device report and to open the store page. Two coroutines started in init write to the
 * same state, one following settings.versionFlow and one querying the app update manager once.
 * Each writes through update with a copy of the current value, so neither overwrites the field the
 * other owns.
 */
package app.about

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import appupdate.NoUpdate
import appupdate.NoUpdateInfo
import appupdate.UpdateAvailable
import com.brabetra.pixels.R
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import toast.ToastFactory
import app.ui.support.ServiceHolder
import versioning.CurrentVersion

/**
 * appContext is used for package lookups, the update manager, the store intent and toasts;
 * settings supplies the version flow watched in init.
 */
class MainViewModel(
    private val appContext: Context,
    private val settings: ServiceHolder
) : ViewModel() {

    /**
     * Shown until the coroutines report: upToDate starts false and the update status starts as
     * NoUpdateInfo.
     */
    private val _uiState = MutableStateFlow(
        AboutUiState(
            "v3.22",
            "v0.8.24+oneui8",
            false,
            NoUpdateInfo
        )
    )
    /**
     * Read-only view; the state changes only through the two writers started in init.
     */
    val uiState: StateFlow<AboutUiState> = _uiState.asStateFlow()

    /** The version name of the installed package. */
    val appVersion = flow {
        // Cold flow, so the package info is read again each time it is collected.
        emit(appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionName)
    }

    init {
        viewModelScope.launch {
            // collectLatest drops work for an older level when a new one arrives; upToDate is true
            // only on an exact match, e.g. level 41 against code 42 gives false.
            settings.versionFlow.collectLatest { level ->
                _uiState.update { AboutUiState.copy(it, level == CurrentVersion.code(), it.updateStatus, 0) }
            }
        }
        // Runs once per view model and only ever changes updateStatus, keeping upToDate from the
        // current state.
        viewModelScope.launch(Dispatchers.IO) {
            val updateManager = AppUpdateManagerFactory.create(appContext)
            try {
                val updateInfo = updateManager.appUpdateInfo.await()

                // 2 means an update is available on the store
                when {
                    // Any availability other than UPDATE_AVAILABLE leaves the state as it is, so
                    // the status stays NoUpdateInfo from the initial value.
                    updateInfo.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE -> {}
                    // The store version must be strictly newer: 43 against a current code of 42
                    // gives UpdateAvailable, while 42 or lower gives NoUpdate.
                    updateInfo.availableVersionCode() > CurrentVersion.code() -> _uiState.update { AboutUiState.copy(it, it.upToDate, UpdateAvailable, 0) }
                    else                     -> _uiState.update { AboutUiState.copy(it, it.upToDate, NoUpdate, 0) }
                }
            } catch (e: Exception) {
                // A failed query falls back to NoUpdateInfo, so the screen shows no update result
                // rather than a wrong one.
                e.printStackTrace()
                _uiState.update { AboutUiState.copy(it, it.upToDate, NoUpdateInfo, 0) }
            }
        }
    }

    /**
     * Shares a plain-text report of the app version, the device and its display through the
     * chooser.
     */
    fun createLogReport(context: Context) {
        // The chooser is started from the passed context without FLAG_ACTIVITY_NEW_TASK, so that
        // context should be an Activity.
        val packageInfo = appContext.packageManager.getPackageInfo(appContext.packageName, 0)
        val metrics = context.resources.displayMetrics
        val report = buildString {
            // First line holds name, version name and long version code, e.g. "Name 1.2 (42)".
            appendLine("${context.getString(R.string.app_name)} ${packageInfo.versionName} (${PackageInfoCompat.getLongVersionCode(packageInfo)})")
            appendLine("${Build.MODEL} | Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})")
            // append rather than appendLine, so the report ends without a trailing newline.
            append("Display: ${metrics.widthPixels}x${metrics.heightPixels}, ${metrics.densityDpi} dpi")
        }
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, "${context.getString(R.string.app_name)} ${packageInfo.versionName}")
            .putExtra(Intent.EXTRA_TEXT, report)
        // A null title lets the system use its default chooser title.
        context.startActivity(Intent.createChooser(send, null))
    }

    /**
     * Opens the app's store page. A missing store or browser, or any other failure to start it,
     * is shown as a toast.
     */
    fun rateApp() {
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context, not from an Activity.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.pixels"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            appContext.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastFactory.create(0, appContext, appContext.getString(R.string.activity_not_found)).show()
        } catch (e: Exception) {
            ToastFactory.create(0, appContext, appContext.getString(R.string.generic_error)).show()
        }
    }
}
