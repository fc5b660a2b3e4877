package o9

import android.net.ConnectivityManager
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import app.locale.DownloadStarted
import app.locale.LangEvent
import app.locale.LanguageViewModel
import com.brabetra.pixels.R
import com.brabetra.pixels.ui.lang.LanguageActivity
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import java.util.Locale

/**
 * The language screen's split-install manager, and its back callback: while a language download
 * runs, back is held so the screen stays until the download ends.
 */
class LogStore(
    private val activity: LanguageActivity,
    private val splitInstallManager: SplitInstallManager = SplitInstallManagerFactory.create(activity),
) : OnBackPressedCallback(false) {

    init {
        activity.onBackPressedDispatcher.addCallback(activity, this)
    }

    override fun handleOnBackPressed() {
    }

    fun onStateChange(isAnyItemDownloadStarted: Boolean) {
        isEnabled = isAnyItemDownloadStarted
    }

    fun addListener(listener: SplitInstallStateUpdatedListener) = splitInstallManager.registerListener(listener)

    fun removeListener(listener: SplitInstallStateUpdatedListener) = splitInstallManager.unregisterListener(listener)

    /**
     * Applies the current row: the system default, English and installed languages at once;
     * others are requested from the split-install manager when online.
     */
    fun startDownload(viewModel: LanguageViewModel) {
        val tag = viewModel.state.value.items.firstOrNull { it.current }?.tag ?: return
        // English tags, meaning "en" itself or any "en-" form such as "en-GB", need no download.
        if (tag == "" || splitInstallManager.installedLanguages.contains(tag) || tag == "en" || tag.startsWith("en-")) {
            viewModel.submit(LangEvent.Installed)
            return
        }
        val connectivityManager = activity.getSystemService(ConnectivityManager::class.java)
        if (connectivityManager?.activeNetworkInfo?.isConnected == true) {
            // The UI is told the download started before the request is submitted.
            viewModel.submit(DownloadStarted(tag))
            val request = SplitInstallRequest.newBuilder().addLanguage(Locale.forLanguageTag(tag)).build()
            splitInstallManager.startInstall(request)
            return
        }
        activity.removePendingListener()
        Toast.makeText(activity, activity.getString(R.string.oui_des_network_error), Toast.LENGTH_SHORT).show()
    }
}
