/*
 * Runs one suspend job for MainActivity, chosen by blockId. Ids 0 and 1 pass to the consent
 * manager's delayed ads. Id 2 polls status until loading starts, then enables the setting and
 * exits. Id 3 resets a forced display size. Ids 4, 5 and any other id collect a view-model
 * StateFlow, which never completes, so run suspends until its coroutine is cancelled.
 */
package app.pixels.sync

import app.device.DeviceUtils
import app.system.SystemUtils
import com.brabetra.pixels.PixelsApp
import com.brabetra.pixels.ui.main.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivityCoroutine(
    private val activity: MainActivity,
    private val blockId: Int
) {
    suspend fun run() {
        when (blockId) {
            0 -> activity.getConsentManager().showRewardedAfterDelay()
            1 -> activity.getConsentManager().showInterstitialAfterDelay()
            2 -> {
                activity.checkStatus()
                delay(5000L)
                // Poll every 5 s until the view model reports loading
                while (true) {
                    if (activity.getViewModel().isLoading.value) {
                        // When the setting is already on, run returns here and the app is not
                        // exited.
                        if (SystemUtils.isEnabled(activity.applicationContext)) {
                            withContext(Dispatchers.Main) { }
                            return
                        }
                        // Enabling leaves the loop, and after a further 2 s the app is closed.
                        SystemUtils.enable(activity.applicationContext)
                        withContext(Dispatchers.Main) { }
                        break
                    }
                    activity.checkStatus()
                    delay(5000L)
                }
                delay(2000L)
                activity.exitApp()
            }
            3 -> {
                val resoUtil = activity.getResoUtil()
                // After a successful reset, settings are loaded only while the device is not
                // activated and the app has not loaded them yet.
                if (resoUtil.resetForcedDisplayAsync()) {
                    activity.getViewModel().restoreDefaults()
                    if (!DeviceUtils.getInstance().isActivated()) {
                        val app = activity.application as PixelsApp
                        if (!app.isLoaded) {
                            app.launch { app.loadSettings() }
                        }
                    }
                    return
                }
                // When the reset fails, work stops if the activity is gone or closing.
                val current = SystemUtils.findActivity(activity)
                if (current == null || current.isFinishing || current.isDestroyed) {
                    return
                }
                withContext(Dispatchers.Main) { }
            }
            4 -> activity.getViewModel().uiState.collectLatest { }
            5 -> activity.getViewModel().selectedResoId.collectLatest { }
            else -> activity.getViewModel().screenState.collect { }
        }
    }
}
