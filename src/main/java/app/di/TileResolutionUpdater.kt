/*
 * Refreshes stored resolution data and device specs after a display change, then asks the system
 * to bind the resolution quick settings tile for listening. Unless skipDisplayModeWait was set,
 * update first polls until the default display's supported modes differ from the snapshot kept on
 * the app, then stores a new snapshot. getAndSet(false) clears that flag, so a request to skip
 * applies to a single call. Next it builds and upserts stock entries when none exist for the
 * current screen type, records the current size and aspect ratio, and loads device specs through
 * ParamsTransform.
 */
package app.di

import android.content.ComponentName
import android.service.quicksettings.TileService
import android.util.Size
import util.DeviceUtils
import com.brabetra.pixels.PixelsApp
import com.brabetra.pixels.ui.qstiles.QSTileResSw
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive

class TileResolutionUpdater(
    private val app: PixelsApp
) {

    suspend fun update(
        scope: CoroutineScope
    ) {

        // Wait up to 2 s for the supported display modes to change
        if (!app.skipDisplayModeWait.getAndSet(false)) {

            val currentTime =
                System.currentTimeMillis()

            // Polls every 200 ms. The loop exits when the modes differ from the snapshot, when 2 s
            // have passed or when the scope is cancelled, so with no change it checks about ten
            // times.
            while (scope.isActive) {

                if (
                    !app.previousFoldStateDisplayModes.contentEquals(
                        app.displayHelper.getDefaultDisplay().supportedModes
                    )
                ) break

                if (
                    System.currentTimeMillis()
                    - currentTime >= 2_000L
                ) break

                delay(200)
            }

            // The snapshot is a cloned array, so the next call compares against this copy.
            app.previousFoldStateDisplayModes =
                app.displayHelper.getDefaultDisplay().supportedModes.clone()
        }

        delay(100)

        val isCover = DeviceUtils.isCoverScreen()

        // Stock entries are filtered by cover or main screen, so each screen type gets its own
        // stock set, built only when none exists for it.
        val stockPossible =
            app.resolutionRepository.resolutions.first().filter { res ->
                res.isStock && (res.isCoverScreen == isCover)
            }

        stockPossible.toString()
        stockPossible.isEmpty()

        if (stockPossible.isEmpty()) {

            val built =
                app.enrichResolutionDetailsIfNeeded(
                    app.displayHelper.getDefaultDisplay()
                        .buildResolutionDetails(isCover)
                )

            Objects.toString(built)

            val arrBuilt = built.toTypedArray()

            app.resolutionRepository.upsertResolutions(*arrBuilt)
        }

        // Both dimensions are asserted non-null, so a null width or height from
        // getCurrentResolution throws here.
        val currentSize =
            app.displayHelper.getCurrentResolution().let { Size(it.resWidth!!.toInt(), it.resHeight!!.toInt()) }

        app.prefsRepository.loadDeviceSpecs(
            ParamsTransform(
                0,
                currentSize,
                isCover
            )
        )

        // Aspect ratio is height over width, e.g. 2400x1080 gives about 2.22.
        PixelsApp.aspectRatio =
            currentSize.height.toFloat() /
            currentSize.width.toFloat()

        val defaultResDet =
            app.displayHelper.getDefaultResolution()

        // The second specs load, with mode 1 and the app, runs only when the current size matches
        // the default resolution exactly.
        if (
            currentSize.width ==
            defaultResDet.resWidth!!.toInt() &&
            currentSize.height ==
            defaultResDet.resHeight!!.toInt()
        ) {

            app.prefsRepository.loadDeviceSpecs(
                ParamsTransform(
                    1,
                    app,
                    isCover
                )
            )
        }

        val tile =
            ComponentName(
                app.applicationContext,
                QSTileResSw::class.java
            )

        // Value 1 is PackageManager.COMPONENT_ENABLED_STATE_ENABLED. A tile still in its default
        // state (0) gets no listening request.
        if (
            app.packageManager.getComponentEnabledSetting(tile)
            == 1
        ) {

            TileService.requestListeningState(
                app.applicationContext,
                tile
            )
        }
    }
}
