/*
 * Loads display resolution entries into the app's resolution repository, with the work chosen by
 * the integer case id given to the loader. Case 0 and the default branch both read the default
 * display's supported modes through buildResolutionDetails, pass the list through the app's
 * enrichment step and may write it to the repository. Case 3 waits for user unlock before
 * refreshing shortcuts. Cases 0 and the default branch also set the app-wide hasValidResolutions
 * flag.
 */
package app.di

import android.view.Display
import app.format.ResolutionFormat
import app.resolution2.waitForUserUnlock
import com.brabetra.pixels.PixelsApp
import com.brabetra.pixels.data.room.model.ResolutionDetails
import kotlin.math.round
import kotlinx.coroutines.flow.first

class ResolutionListLoader(
    private val caseId: Int,
    private val app: PixelsApp
) {

    suspend fun load() {

        when (caseId) {

            // A list whose first entry already has a dpi counts as valid, and nothing is stored.
            // Otherwise the enriched list is written with updateResolutions only when
            // isResolutionChanged reports a difference. An unchanged list leaves both the flag and
            // the repository untouched.
            0 -> {
                val list = app.displayHelper.getDefaultDisplay()
                    .buildResolutionDetails()

                if (
                    list.isNotEmpty() &&
                    list[0].dpi != null
                ) {
                    app.hasValidResolutions = true
                } else {

                    val enriched =
                        app.enrichResolutionDetailsIfNeeded(list)

                    if (app.isResolutionChanged(enriched)) {

                        app.hasValidResolutions = true

                        app.resolutionRepository
                            .updateResolutions(
                                *enriched.toTypedArray()
                            )
                    }
                }
            }

            // Bodies not in this tree: BackgroundTask kind 9 is lost, and case 2 needs SettingsStore.
            1 -> {
                // withContext(
                //     DeviceUtils.getInstance().getDispatcher(),
                //     BackgroundTask(app, null, 9)
                // )
            }

            2 -> {
                // app.prefsRepository.cachedPrefs
                //     .updateData(CachedPrefsTransform)
            }

            3 -> {
                // Shortcut updates wait for the user to unlock first. Any Throwable from
                // updateShortcuts is caught, so a failure does not propagate out of load.
                app.waitForUserUnlock()

                try {
                    app.resolutionRepository
                        .updateShortcuts(app)
                } catch (e: Throwable) {
                    e.message
                }
            }

            else -> {
                // Stock resolutions are already stored
                if (
                    app.resolutionRepository.resolutions
                        .first()
                        .any { it.isStock }
                ) {
                    return
                }

                // Unlike case 0, this branch always upserts the enriched list. It sets
                // hasValidResolutions straight from isResolutionChanged, so an unchanged list sets
                // the flag to false.
                val list = app.displayHelper.getDefaultDisplay()
                    .buildResolutionDetails()

                val enriched =
                    app.enrichResolutionDetailsIfNeeded(list)

                app.hasValidResolutions =
                    app.isResolutionChanged(enriched)

                app.resolutionRepository.upsertResolutions(
                    *enriched.toTypedArray()
                )
            }
        }
    }
}

/**
 * Groups the supported display modes by physical resolution ("HxW") and
 * builds a stock entry for each, with refresh rates rounded to two decimals.
 */
internal fun Display.buildResolutionDetails(
    isCoverScreen: Boolean = false
): ArrayList<ResolutionDetails> {

    val list = ArrayList<ResolutionDetails>()

    // Keys hold physical height then width. For example, modes 2400x1080 at 60.0001 Hz and 120.0
    // Hz give the key "2400x1080" with rates [60.0, 120.0], since round(x*100)/100 keeps two
    // decimals.
    val refreshRates = supportedModes.asSequence()
        .groupBy(
            { mode -> "${mode.physicalHeight}x${mode.physicalWidth}" },
            { mode -> round(mode.refreshRate * 100f) / 100f }
        )

    for ((key, rates) in refreshRates) {

        // Splitting the key gives height at index 0 and width at index 1. This relies on the key
        // above having exactly one "x" between two integers.
        val dimensions = key.split("x")

        // Each entry takes the highest refresh rate of its group. maxOrNull gives a value here
        // because groupBy only creates non-empty groups.
        list.add(
            ResolutionDetails(
                key,
                dimensions[0].toFloat(),
                dimensions[1].toFloat(),
                ResolutionFormat.format(
                    dimensions[0].toInt(),
                    dimensions[1].toInt()
                ),
                rates.maxOrNull(),
                true,
                null,
                false,
                true,
                isCoverScreen,
                false
            )
        )
    }

    return list
}
