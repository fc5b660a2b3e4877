/*
 * Runs one step of the licence screen, chosen by kind. Kind 0 waits 1.5 seconds and then closes
 * the activity with its exit transition. Any other kind shows the cached licence text, or first
 * downloads it when the file is missing or stale. The download only starts when a connection
 * exists, and completion goes to a CallbackHandler; without a connection, check_conn_1 is passed
 * to m_2.g instead.
 */
package app.about

import app.compat.CallbackHandler
import com.brabetra.pixels.R
import com.brabetra.pixels.ui.about.OSLActivity
import app.resolution2.FileDownloader
import kotlinx.coroutines.delay
import network.Connectivity
import z8.m_2
import java.util.Date

class OslLoadTask(private val activity: OSLActivity, private val kind: Int) {
    /**
     * Suspends because of delay, so it must be called from a coroutine.
     */
    suspend fun run() {
        if (kind == 0) {
            delay(1500L)
            activity.finishAfterTransition()
        } else {
            val ossFile = activity.licenseFile.value
            // Download again when missing or older than 35 days
            if (!ossFile.exists() || (Date().time - ossFile.lastModified()) > 3024000000L) {
                if (Connectivity.isConnected(activity)) {
                    // Progress is shown before the download starts; the CallbackHandler built here
                    // receives the result.
                    activity.setProgressVisible(true)
                    FileDownloader.downloadFile(
                        remotePath = "https://downloads.example/raw/main/OpenSourceLicenses",
                        destPath = activity.licenseFile.value.path,
                        callback = CallbackHandler(9, activity)
                    )
                } else {
                    m_2.g(
                        activity.findViewById(android.R.id.content),
                        activity.getString(R.string.check_conn_1),
                        -1,
                        -1
                    ).i()
                }
            } else OSLActivity.loadContent(activity)
        }
    }
}
