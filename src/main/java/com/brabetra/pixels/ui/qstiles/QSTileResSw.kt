/*
 * Runs a Quick Settings tile whose label names a display resolution and whose click can cycle it.
 * Every label change goes through updateTileLabel, which falls back to the holder's current
 * resource name when given null. A click waits for unlock on a locked device, then launchTarget
 * checks the secure-settings permission, then root, and cycles the resolution only when both are
 * present. Label work runs in coroutines launched on the PixelsApp scope because the holder's
 * calls suspend.
 */
package com.brabetra.pixels.ui.qstiles

import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.service.quicksettings.TileService
import android.view.WindowManager
import com.brabetra.pixels.PixelsApp
import com.brabetra.pixels.ui.main.MainActivity
import com.brabetra.pixels.R
import com.brabetra.pixels.ui.ToastActivity
import common.AppUtils
import compat.OptionsHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import resolution.CurrentlyApplied
import resolution.ResolutionState
import resolution.Success
import app.async.ResolutionRepository
import app.resolution2.ResolutionManager
import support.ServiceHolder
import util.SystemUtils

@AndroidEntryPoint
class QSTileResSw : TileService() {

    companion object {
        const val STATE_IDLE   = 0

        /**
         * The resource name is looked up even when qsTile is null, which it is while the tile is
         * not bound, but then nothing is shown.
         */
        suspend fun QSTileResSw.updateTileLabel(label: String?) {
            val resName = label ?: resolutionCycler.resolveResourceName()
            qsTile?.apply {
                this.label = resName
                updateTile()
            }
        }
    }


    @Inject
    lateinit var resolutionCycler: ServiceHolder

    override fun onCreate() {
        super.onCreate()
        val component = (application as PixelsApp).component
        // This runs after super.onCreate, so this holder replaces whatever injection put in the
        // field, built from the component's repository and manager cast to concrete types.
        resolutionCycler = ServiceHolder(this, component.remoteSource.get() as ResolutionRepository, component.resolutionManagerProvider.get() as ResolutionManager)
    }

    /**
     * A state that names a resolution puts that name on the label; any other one puts the name of
     * the resolution the display shows.
     */
    suspend fun setTileState(state: ResolutionState) {
        updateTileLabel(
            when (state) {
                is Success -> state.resoName
                is CurrentlyApplied -> state.resoName
                else -> null
            }
        )
    }

    override fun onClick(){
        super.onClick()
        // On a locked device the action is deferred until the user unlocks, so nothing starts from
        // the lock screen.
        if (isLocked){
            unlockAndRun{
                launchTarget()
            }
        } else {
            launchTarget()
        }
    }

    private fun launchTarget(){
        // Without the permission the main activity opens whether or not root exists; with it but
        // without root the restriction path runs; only both together let a tap cycle the
        // resolution.
        when {
        // if no modify secure settings permission then launch main activity
            !AppUtils.hasWriteSecureSettings(applicationContext) ->{
                try {
                    val intent = Intent(this, MainActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("XWPN", true)
                    startIntentCollapsed(intent)
                }catch (_: WindowManager.BadTokenException){
                }
            }

         // if no root then apply the restriction, show the reboot toast and kill the app
            !AppUtils.isRootAvailable() -> {
                try{
                    // A SecurityException here skips the toast activity, and the tap has no
                    // visible effect.
                    SystemUtils.applyRestriction(applicationContext)
                    val intent = Intent(this, ToastActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                        .putExtra("toast_msg", R.string.need_reboot)
                        .putExtra("kill_app", true)
                    startIntentCollapsed(intent)
                }catch (_: SecurityException){
                }
            }

            else -> {
                (application as PixelsApp).launch {
                    // The cycle result becomes the label, and a null result makes updateTileLabel
                    // look up the current name.
                    updateTileLabel(resolutionCycler.cycle())
                }
            }
        }
    }

    private fun startIntentCollapsed(intent: Intent) {
        // From API 34 startActivityAndCollapse takes a PendingIntent, while older versions take
        // the Intent directly.
        if (Build.VERSION.SDK_INT >= 34) {
            val options = ActivityOptions.makeBasic()

            if (Build.VERSION.SDK_INT >= 36) {
                OptionsHelper.allowBackgroundStart(options)
            }
            // Request code 1 with FLAG_UPDATE_CURRENT makes every launch reuse one PendingIntent
            // with replaced extras. FLAG_ONE_SHOT lets it fire once. The options go with the
            // PendingIntent, so the launch gets them.
            startActivityAndCollapse(
                PendingIntent.getActivity(
                    applicationContext,
                    1,
                    intent,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                    options.toBundle()
                )
            )
        } else {
            startActivityAndCollapse(intent)
        }
    }

    /**
     * Refreshes the label each time the panel shows the tile, so it matches the current
     * resolution.
     */
    override fun onStartListening() {
        super.onStartListening()
        (application as PixelsApp).launch {
            updateTileLabel(null)
        }
    }

    override fun onTileAdded() {
        super.onTileAdded()
        (application as PixelsApp).launch {
            updateTileLabel(null)
        }
    }

}
