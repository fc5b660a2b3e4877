/*
 * Reads the default display's current, forced and native sizes and density, and forces a new size
 * and density through a window manager object that ResolutionController provides, calling its
 * methods by reflection. applyResolution checks the target against a minimum size and optional
 * plausibility limits, builds a ForcedDisplay (computing a density when none is given), requires a
 * bound user service, then tries one combined call before separate density and size calls, turning
 * each failure into a ResolutionResult. applyResolutionAsync runs that on a coroutine kept in
 * resetJob, reports progress and can count down and re-apply a restore resolution; a new call
 * cancels the previous job. A refresh rate mode saved before applying is written back after a
 * successful apply.
 */
package app.resolution2

import android.Manifest
import android.app.UiModeManager
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.hardware.display.DisplayManager
import android.os.Process
import android.os.RemoteException
import android.provider.Settings
import android.util.DisplayMetrics
import androidx.datastore.preferences.core.Preferences
import app.async.SettingsStore
import android.util.Size
import android.view.Display
import android.view.Display.DEFAULT_DISPLAY
import android.view.Gravity
import android.view.Surface
import android.widget.Toast
import calc.calculateDPISe
import com.brabetra.pixels.PixelsApp
import com.brabetra.pixels.R
import com.brabetra.pixels.data.room.model.ResolutionDetails
import compare.isEqualTo
import controller.Failed
import controller.NoPermission
import controller.ResolutionController
import controller.ResolutionResult
import controller.ResolutionTooLow
import controller.ServiceRequired
import controller.ServiceUnavailable
import controller.Success
import controller.Warning
import display.ForcedDisplay
import display.UpscaleSettings
import ext.hasElevatedPrivileges
import ext.hasSecureWriteSettings
import ext.isUserServiceBound
import ext.toOverridesModeOrNull
import helpers.getMathematicalScreenSize
import helpers.toBrief
import java.util.concurrent.CancellationException
import kotlin.math.pow
import kotlin.math.round
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mode.ModeSize
import result.ApplyResult
import screen.ResolutionIssue
import screen.ScreenDimensions
import util.DeviceUtils

class ResolutionManager(
    private val appContext: Context,
    private val resolutionController: ResolutionController,
    private val externalScope: CoroutineScope
) {
    /**
     * The WIDE factors scale the largest mode's height and width into the band
     * resolutionDetailsIssue accepts, and the DPI factors scale the expected density. For example,
     * a largest height of 2400 gives a band of 960 to 4560.
     */
    companion object{
        /**
         * refresh_rate_mode is read and written in Settings.Secure; display_size_forced is read
         * from Settings.Global as "width,height".
         */
        private const val REFRESH_RATE_MODE_KEY = "refresh_rate_mode"
        private const val DISPLAY_SIZE_FORCED_KEY = "display_size_forced"
        const val WIDE_FACTOR_MAX = 1.9f
        const val WIDE_FACTOR_MIN = 0.4f
        const val DPI_FACTOR_MAX = 2f
        const val DPI_FACTOR_MIN = 0.4f
    }

    private val contentResolver: ContentResolver = appContext.contentResolver
    /**
     * Fetched on first use; LazyThreadSafetyMode.NONE adds no locking around that first fetch.
     */
    private val uiModeManager by lazy(LazyThreadSafetyMode.NONE) { appContext.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager }
    // True on television devices
    private val overrideEnabled by lazy(LazyThreadSafetyMode.NONE) { isTelevision() }
    /**
     * Decides whether getLargestModeSize and resolveModeResolution take the display's override
     * mode into account.
     */
    private val displayManager by lazy(LazyThreadSafetyMode.NONE) { appContext.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager }

    private fun isTelevision(): Boolean {
        return uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
    }

    /**
     * The coroutine started by the latest applyResolutionAsync call; a later call or
     * resetForcedSize cancels it.
     */
    private var resetJob: Job? = null
    /**
     * Set in applyResolution when the current mode is "1" or "2", then written back and cleared
     * once an apply succeeds; after a failed apply it stays set, so the next successful apply
     * writes it.
     */
    private var savedRefreshRateMode: String?= null

    /**
     * Height and width must match exactly. The density is skipped when the target has none;
     * otherwise it is compared as a string with computeDpi's value, so a target of "420" matches
     * only when density times 160 truncates to 420, and "auto" never matches.
     */
    fun isSameAsCurrent(reso: ResolutionDetails): Boolean{
        val current = getCurrentResolution()
        return reso.resHeight == current.resHeight &&
                reso.resWidth == current.resWidth &&
                (reso.dpi.isNullOrEmpty() || reso.dpi == current.dpi)
    }

    /**
     * Runs applyResolution on the main thread, then reports through progress and resultCallback.
     * Without a restore resolution the last progress call is (null, Countdown(-1)) and Success
     * follows. With one, it counts down, re-applies resoRestore and reports that result. No
     * callback fires when the job is cancelled.
     */
    fun applyResolutionAsync(
        resources: Resources,
        reso: ResolutionDetails,
        isAutoRestore: Boolean,
        resoRestore: ResolutionDetails?,
        countdownSeconds: Int,
        progress: ((message: String?, countdown: Countdown) -> Unit)?,
        resultCallback: (result: ResolutionResult) -> Unit
    ){
        // Cancelling first keeps an older job's countdown from re-applying its restore resolution
        // over this one; the cancelled job rethrows its CancellationException and never reaches
        // its callbacks.
        resetJob?.cancel()
        resetJob = externalScope.launch(Dispatchers.Main) {
            try {
                // Checked for this process's own pid and uid; without WRITE_SECURE_SETTINGS the
                // job reports NoPermission and changes nothing.
                if (getContext().checkPermission(
                        Manifest.permission.WRITE_SECURE_SETTINGS,
                        Process.myPid(),
                        Process.myUid()
                    ) != PackageManager.PERMISSION_GRANTED) {
                    resultCallback.invoke(NoPermission)
                    return@launch
                }
                // isAutoRestore becomes isReapplyPrevious, so plausibility warnings are raised
                // only in that case, and a Warning ends the job here without applying.
                val result = applyResolution(reso, isAutoRestore)
                if (result != Success) {
                    resultCallback.invoke(result)
                    return@launch
                }
                val appliedText = resources.getString(R.string.reso_applied, reso.toDisplayString())
                progress?.invoke(appliedText, Countdown(countdownSeconds))
                // Leaves the applied message visible for 2.2 seconds before the countdown or the
                // closing progress call.
                delay(2200)
                if (resoRestore == null) {
                    progress?.invoke(null, Countdown(-1))
                } else {
                    // Counts from countdownSeconds down to 0 inclusive, about 1.05 seconds per
                    // step: for 5 it emits 5, 4, 3, 2, 1 and 0, six ticks, roughly 6.3 seconds.
                    var i = countdownSeconds
                    while (isActive && i >= 0) {
                        progress?.invoke(buildCountdownText(resources, i), Countdown(i))
                        delay(1050)
                        i--
                    }
                    // If the loop ended through cancellation, this throws and the restore is
                    // skipped.
                    ensureActive()
                    val revertingText = resources.getString(R.string.reverting_to, resoRestore.toDisplayString())
                    progress?.invoke(revertingText, Countdown(0))
                    delay(700)
                    // Applied with isReapplyPrevious false, so plausibility warnings cannot block
                    // the restore.
                    val restoreResult = applyResolution(resoRestore)
                    if (restoreResult != Success) {
                        progress?.invoke(null, Countdown(-1))
                        resultCallback.invoke(restoreResult)
                        return@launch
                    }
                    val restoredText = resources.getString(R.string.reso_restored, resoRestore.toDisplayString())
                    delay(1000)
                    progress?.invoke(restoredText, Countdown(0))
                    delay(1000)
                    progress?.invoke(null, Countdown(-1))
                }
                // Success is reported once the applied and any restore messages have finished; a
                // restore that fails reports its own result instead.
                resultCallback.invoke(Success)
            } catch (e: Throwable) {
                // Cancellation is rethrown so the job ends as cancelled; any other error,
                // including a failed !! inside applyResolution, is reported as a generic Failed.
                if (e is CancellationException) {
                    throw e
                }
                resultCallback.invoke(Failed("Failed to change resolution"))
            }
        }
    }

    /**
     * Runs on Dispatchers.Default. When the user service is not bound it only starts the service
     * (if WRITE_SECURE_SETTINGS is held) and returns false for this call. When bound, it clears
     * the forced size, then the forced density, and returns true only when both calls succeed,
     * after showing a toast of the resolution read afterwards.
     */
    suspend fun resetForcedDisplayAsync(): Boolean {
        return withContext(Dispatchers.Default) {
            val controller = resolutionController
            val displayId = getDefaultDisplay().displayId
            val intType = Int::class.javaPrimitiveType
            val controllerContext = controller.context
            var cleared = false
            if (!controllerContext.isUserServiceBound()) {
                if (controllerContext.hasSecureWriteSettings()) {
                    // The service is started only when the controller's context is a PixelsApp;
                    // for any other context nothing is started.
                    val app = controllerContext as? PixelsApp
                    app?.launch { controller.startUserService() }
                }
            } else {
                val windowManager = controller.getWindowManager()
                if (windowManager != null) {
                    val windowManagerClass = controller.windowManagerClass
                    val sizeResult = runCatching {
                        windowManagerClass.getDeclaredMethod("clearForcedDisplaySize", intType)
                            .invoke(windowManager, displayId)
                    }
                    // A failed size clear leaves cleared false and the density untouched.
                    if (sizeResult.isSuccess) {
                        var densityResult = runCatching {
                            // The per-user variant is tried with -3 as its second argument; on any
                            // exception the single-argument variant is tried instead.
                            windowManagerClass.getDeclaredMethod("clearForcedDisplayDensityForUser", intType, intType)
                                .invoke(windowManager, displayId, -3)
                        }
                        if (densityResult.exceptionOrNull() != null) {
                            densityResult = runCatching {
                                windowManagerClass.getDeclaredMethod("clearForcedDisplayDensity", intType)
                                    .invoke(windowManager, displayId)
                            }
                        }
                        cleared = densityResult.isSuccess
                    }
                }
            }
            if (!cleared) {
                return@withContext false
            }
            val details = getCurrentResolution()
            // Toasts must be shown from the main thread, hence the switch.
            withContext(Dispatchers.Main) { showAppliedToast(details) }
            true
        }
    }

    /**
     * Only cancels the running applyResolutionAsync job, which also stops a pending restore; the
     * display settings stay as they are.
     */
    fun resetForcedSize(){
        resetJob?.cancel()
    }

    /**
     * Runs synchronously on the caller's thread. Order: minimum-size check, optional plausibility
     * warnings, building the ForcedDisplay, saving the refresh rate mode, the service check, the
     * reflective calls, and finally restoring the refresh rate mode on Success.
     */
    fun applyResolution(details: ResolutionDetails, isReapplyPrevious: Boolean = false): ResolutionResult {
        val currReso = getCurrentResolution()
        // A target is rejected only when both height and width are at or below the limit: on a
        // phone 250x280 is too low, but 250x1000 passes.
        val minDimension = if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_WATCH) 200f else 300f
        // Both dimensions must be non-null; the !! throws otherwise.
        if (minDimension >= details.resHeight!! && minDimension >= details.resWidth!!)
            return ResolutionTooLow

        if (isReapplyPrevious){
            // The check runs only when isReapplyPrevious is set; any issue other than OKAY returns
            // a Warning without changing anything.
            when(val res = resolutionDetailsIssue(details, currReso)){
                ResolutionIssue.OKAY -> {}
                else -> {
                    return Warning(res)
                }
            }
        }

        val forcedDisplay =
            if (details.dpi != "auto" && !details.dpi.isNullOrEmpty()) {
                ForcedDisplay(
                    details.resHeight!!.toInt(),
                    details.resWidth!!.toInt(),
                    details.dpi!!.toInt(),
                    false
                )
            }else{
                val curReso = getCurrentResolution()
                val targetWidth = details.resWidth!!
                val targetHeight = details.resHeight!!
                // Square targets are narrowed by one pixel unless the display itself is square
                // (aspect ratio exactly 1)
                val squareNarrowing = if (targetHeight == details.resWidth
                    && PixelsApp.aspectRatio != 1f)
                    1 else 0
                val calculatedWidth = targetWidth - squareNarrowing
                // Scales the current density from the current size to the target height and the
                // possibly narrowed width; the current density string is numeric because
                // getCurrentResolution fills it from computeDpi.
                val calculatedDPI = calculateDPISe(
                    curReso.resHeight!!,
                    curReso.resWidth!!,
                    curReso.dpi!!.toFloat(),
                    details.resHeight,
                    calculatedWidth
                )
                ForcedDisplay(details.resHeight!!.toInt(), calculatedWidth.toInt(), calculatedDPI, false)
            }

        // Only the values "1" and "2" are saved; any other mode is not written back later.
        if (DeviceUtils.hasRefreshRateMode()){
            val currentMode = getRefreshRateMode()
            if (currentMode != null && (currentMode == "1" || currentMode == "2")){
                savedRefreshRateMode = currentMode
            }
        }

        val controller = resolutionController
        val displayId = getDefaultDisplay().displayId
        val intType = Int::class.javaPrimitiveType
        val height = forcedDisplay.height
        val width = forcedDisplay.width
        val dpi = forcedDisplay.dpi
        val controllerContext = controller.context
        // null means the service is bound and the calls below may run. An unbound service always
        // yields NoPermission or ServiceRequired here, so nothing is applied; a SecurityException
        // from the checks is mapped through a direct permission check.
        val serviceCheck: ResolutionResult? = if (controllerContext.isUserServiceBound()) {
            null
        } else {
            try {
                if (!controllerContext.hasSecureWriteSettings() && !controllerContext.hasElevatedPrivileges()) NoPermission else ServiceRequired
            } catch (e: SecurityException) {
                if (controllerContext.checkPermission(
                        Manifest.permission.WRITE_SECURE_SETTINGS,
                        Process.myPid(),
                        Process.myUid()
                    ) == PackageManager.PERMISSION_GRANTED) {
                    Failed("SecurityException while enabling allowance")
                } else {
                    NoPermission
                }
            } catch (e: Throwable) {
                Failed(e.toBrief())
            }
        }

        val result: ResolutionResult = serviceCheck ?: run {
            val windowManager = controller.getWindowManager()
            if (windowManager == null) {
                ServiceUnavailable
            } else {
                // Prefer the combined size and density call, else set density and size separately
                val sizeDensityApplied = runCatching {
                    val method = windowManager.javaClass.methods.firstOrNull { it.name == "setForcedDisplaySizeDensity" }
                    if (method == null) {
                        false
                    } else {
                        method.invoke(windowManager, displayId, width, height, dpi, true, -1)
                        true
                    }
                }.getOrDefault(false)
                if (sizeDensityApplied) {
                    Success
                } else {
                    try {
                        // Density is set first, using the per-user variant with -3 and falling
                        // back to the two-argument form; the size call is attempted only when a
                        // density call succeeded.
                        var densityResult = runCatching {
                            controller.windowManagerClass
                                .getDeclaredMethod("setForcedDisplayDensityForUser", intType, intType, intType)
                                .invoke(windowManager, displayId, dpi, -3)
                        }
                        if (densityResult.exceptionOrNull() != null) {
                            densityResult = runCatching {
                                controller.windowManagerClass
                                    .getDeclaredMethod("setForcedDisplayDensity", intType, intType)
                                    .invoke(windowManager, displayId, dpi)
                            }
                        }
                        val applied = if (densityResult.isFailure) {
                            false
                        } else {
                            runCatching {
                                controller.windowManagerClass
                                    .getDeclaredMethod("setForcedDisplaySize", intType, intType, intType)
                                    .invoke(windowManager, displayId, width, height)
                            }.isSuccess
                        }
                        // When the calls fail, holding WRITE_SECURE_SETTINGS maps to
                        // ServiceRequired and lacking it maps to NoPermission.
                        if (applied) {
                            Success
                        } else if (controllerContext.checkPermission(
                                Manifest.permission.WRITE_SECURE_SETTINGS,
                                Process.myPid(),
                                Process.myUid()
                            ) == PackageManager.PERMISSION_GRANTED) {
                            ServiceRequired
                        } else {
                            NoPermission
                        }
                    } catch (e: RemoteException) {
                        Failed(e.toBrief())
                    } catch (e: NoSuchMethodException) {
                        if (controllerContext.checkPermission(
                                Manifest.permission.WRITE_SECURE_SETTINGS,
                                Process.myPid(),
                                Process.myUid()
                            ) == PackageManager.PERMISSION_GRANTED) ServiceRequired else NoPermission
                    } catch (e: SecurityException) {
                        if (controllerContext.checkPermission(
                                Manifest.permission.WRITE_SECURE_SETTINGS,
                                Process.myPid(),
                                Process.myUid()
                            ) == PackageManager.PERMISSION_GRANTED) Failed(e.toBrief()) else NoPermission
                    } catch (e: Throwable) {
                        Failed(e.toBrief())
                    }
                }
            }
        }

        // Errors while writing the saved mode back are ignored, and the saved value is cleared
        // either way so it is written once.
        if (result == Success){
            val refreshRateMode = savedRefreshRateMode
            if (refreshRateMode != null) {
                try {
                    Settings.Secure.putString(contentResolver, REFRESH_RATE_MODE_KEY, refreshRateMode)
                } catch (e: Throwable) {
                }
                savedRefreshRateMode = null
            }
        }
        return result
    }

    fun getContext(): Context{
        return appContext
    }

    fun getDefaultDisplay(): Display{
        return getDisplayManagerInstance().getDisplay(DEFAULT_DISPLAY)
    }

    /**
     * Every source gets the same density from computeDpi. The real-size reading returns null only
     * when it throws, so the forced-size setting and then the display mode are used only in that
     * case.
     */
    fun getCurrentResolution(): ResolutionDetails{
        val isAutoUpscale = UpscaleSettings.isAutoUpscale()
        val dpi = computeDpi().toString()
        return resolveRealResolution(dpi, isAutoUpscale)
            ?: resolveForcedResolution(dpi, isAutoUpscale)
            ?: resolveModeResolution(dpi, isAutoUpscale)
    }

    /** The largest size among the display's modes, as SettingsStore compares it. */
    val nativeWxH: Size get() = getLargestModeSize()

    /** Binds the window manager when WRITE_SECURE_SETTINGS is held, so changes can be made. */
    fun onStart() {
        // Nothing happens when the service is already bound or the permission is missing.
        val controllerContext = resolutionController.context
        if (!controllerContext.isUserServiceBound() && controllerContext.hasSecureWriteSettings()) {
            resolutionController.startUserService()
        }
    }

    /** The display's size: as detected now, or as stored ("WxH") in the settings. */
    fun getPersistedResolution(detected: Boolean, prefs: Preferences): Size? =
        if (detected) getLargestModeSize()
        else prefs[SettingsStore.nativeReso]?.split("x")?.let { Size(it[0].toInt(), it[1].toInt()) }

    /** The display's density: the device's stable one, or as stored in the settings. */
    fun getPersistedDensity(detected: Boolean, prefs: Preferences): Int? =
        if (detected) DisplayMetrics.DENSITY_DEVICE_STABLE else prefs[SettingsStore.screenPpi]

    /** The screen's dimensions in inches ("WxHxD"): as measured now, or as stored. */
    fun getPersistedDimen(detected: Boolean, prefs: Preferences): String? =
        if (detected) computeScreenInchesValue()?.let { "${it.widthInches}x${it.heightInches}x${it.diagonal}" }
        else prefs[SettingsStore.screenDimen]

    /** The display's own resolution: the size of its mode at the device's stable density. */
    fun getDefaultResolution(): ResolutionDetails =
        resolveModeResolution(DisplayMetrics.DENSITY_DEVICE_STABLE.toString(), UpscaleSettings.isAutoUpscale())

    /** Whether a resolution that was asked for is the one the display has now. */
    fun checkResolution(details: ResolutionDetails): ApplyResult =
        if (isSameAsCurrent(details)) ApplyResult.SUCCESS else ApplyResult.NOT_APPLIED

    /**
     * Divides the pixel area by the inch area and takes the square root, which gives the geometric
     * mean of horizontal and vertical pixels per inch. Example: 1080x2400 over 2.6x5.8 inches
     * gives 2,592,000 / 15.08 ≈ 171,883, whose root is about 414.6. Returns null when the inch
     * measurement fails.
     */
    fun computeScreenInches(): Int? {
        val resolution = getLargestModeSize()
        val screenInches = computeScreenInchesValue()
        return screenInches
            ?.let {
                getMathematicalScreenSize(
                    sqrt(
                        resolution.height * resolution.width
                                / (it.heightInches * it.widthInches)
                    )
                )
            }
    }

    /**
     * Outside television mode, picks the mode with the greatest physical height and takes its
     * width from that same mode; on ties the first mode stays, and no modes gives Size(0, 0). In
     * television mode the sizes come from ModeSize, with the override mode merged in.
     */
    fun getLargestModeSize(): Size {
        if (!overrideEnabled){
            val modes= getDefaultDisplay().supportedModes
            var w = 0
            var h = 0
            for (i in modes.indices) {
                if (h < modes[i].physicalHeight) {
                    h = modes[i].physicalHeight
                    w = modes[i].physicalWidth
                }
            }
            return Size(w, h)
        }
        val display = getDefaultDisplay()
        val supportedModes = display.supportedModes
        val sizes = arrayOfNulls<ModeSize>(supportedModes.size)

        val physicalCurrentMode = display.mode
        val overrideMode = appContext.toOverridesModeOrNull(display)
        // The override is attached only to modes whose physical size equals the current mode's
        // size, and only when the override differs from the current mode.
        if (overrideMode != null && !physicalCurrentMode.isEqualTo(overrideMode)) {
            supportedModes.forEachIndexed { index: Int, mode: Display.Mode ->
                sizes[index] = if (mode.physicalWidth == physicalCurrentMode.physicalWidth && mode.physicalHeight == physicalCurrentMode.physicalHeight) {
                    ModeSize(supportedModes[index], overrideMode)
                } else ModeSize(supportedModes[index])
            }
        } else {
            supportedModes.forEachIndexed { index: Int, _: Display.Mode -> sizes[index] = ModeSize(supportedModes[index]) }
        }

        var w = 0
        var h = 0
        for (i in supportedModes.indices) {
            // Both branches fill every index, so the !! cannot fail here.
            val size = sizes[i]!!.size
            if (h < size.y){
                h = size.y
                w = size.x
            }
        }
        return Size(w, h)
    }

    /**
     * Returns the real size turned into the display's natural orientation, or null on any error.
     */
    private fun resolveRealResolution(dpi: String, isAutoResEnabled: Boolean): ResolutionDetails? {
        return try {
            val realSize = Point()
            getDefaultDisplay().getRealSize(realSize)

            val orientation = appContext.resources.configuration.orientation
            val display = getDefaultDisplay()
            val current = appContext.resources.configuration
            val rotation = display.rotation
            // Orientation of the display at its natural rotation
            val naturalOrientation =
                if ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && current.orientation == Configuration.ORIENTATION_LANDSCAPE
                    || (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && current.orientation == Configuration.ORIENTATION_PORTRAIT)
                    Configuration.ORIENTATION_LANDSCAPE
                else
                    Configuration.ORIENTATION_PORTRAIT
            // Example: a phone at rotation 90 with a landscape configuration has a portrait
            // natural orientation; the orientations differ, so a real size of 2400x1080 is swapped
            // to width 1080 and height 2400.
            val orientedSize = if (orientation == naturalOrientation)
                Size(realSize.x, realSize.y)
            else
                Size(realSize.y, realSize.x)

            ResolutionDetails.create(
                orientedSize.height,
                orientedSize.width,
                dpi,
                isAutoResEnabled
            )
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Uses the physical size of the current mode, or of the ModeSize built with the override on
     * television devices, so a forced size never shows here.
     */
    private fun resolveModeResolution(dpi: String, isAutoResEnabled: Boolean): ResolutionDetails {

        val mode = if (overrideEnabled) {
            val display = this.getDefaultDisplay()
            val currentMode = display.mode
            val overrideMode = appContext.toOverridesModeOrNull(display)

            val modeSize = if (overrideMode != null && !currentMode.isEqualTo(overrideMode)) {
                ModeSize(currentMode, overrideMode)
            } else {
                ModeSize(currentMode)
            }

            modeSize.mode
        } else {
            getDefaultDisplay().mode
        }

        return ResolutionDetails.create(
            mode.physicalHeight,
            mode.physicalWidth,
            dpi,
            isAutoResEnabled
        )
    }

    private fun resolveForcedResolution(
        dpi: String,
        isAutoResEnabled: Boolean
    ): ResolutionDetails? {
        // Parses the setting as "width,height": "1080,2400" gives width 1080 and height 2400. A
        // missing or empty setting, a missing part or a non-numeric part gives null.
        if (getDefaultDisplay().displayId == DEFAULT_DISPLAY){
            val sizeString = Settings.Global.getString(contentResolver, DISPLAY_SIZE_FORCED_KEY)
            if (!sizeString.isNullOrEmpty()) {
                return try {
                    val parts = sizeString.split(",")
                    val forcedWidth = parts[0].toInt()
                    val forcedHeight = parts[1].toInt()
                    ResolutionDetails.create(
                        forcedHeight,
                        forcedWidth,
                        dpi,
                        isAutoResEnabled
                    )
                } catch (t: Throwable) {
                    t.toString()
                    null
                }
            }
        }

        return null
    }

    /**
     * Divides the current mode's physical pixels by the horizontal and vertical dpi and rounds
     * each value to one decimal. Example: 1080/409.4 ≈ 2.638 → 2.6, 2400/409.4 ≈ 5.862 → 5.9, and
     * the diagonal is √(6.959 + 34.363) ≈ 6.428 → 6.4. Returns null on any error.
     */
    fun computeScreenInchesValue(): ScreenDimensions? {
        return try {
            val mode = getDefaultDisplay().mode
            val physicalHeight = mode.physicalHeight
            val physicalWidth = mode.physicalWidth
            val displayMetrics = appContext.resources.displayMetrics
            val widthInches: Float = physicalWidth / displayMetrics.xdpi
            val heightInches: Float = physicalHeight / displayMetrics.ydpi
            val xSquared: Float = widthInches.pow(2.0.toFloat())
            val ySquared: Float = heightInches.pow(2.0.toFloat())

            ScreenDimensions(
                round((widthInches * 10)) / 10.0f,
                round((heightInches * 10)) / 10.0f,
                round((sqrt((xSquared + ySquared)) * 10)) / 10.0f
            )
        } catch (e: Throwable) {
            null
        }
    }

    private fun showAppliedToast(details: ResolutionDetails){
        val resources = getContext().resources
        // The text is the resolution name followed by height x width, both truncated to whole
        // numbers.
        val message = resources.getString(
                R.string.reso_applied,
                "${details.resName}[${details.resHeight?.toInt()}x${details.resWidth?.toInt()}]"
            )

        makeToast(message).show()
    }

    /**
     * 200 on watches and 300 otherwise, the same limits applyResolution uses inline.
     */
    private fun getMaxAllowedDimension(): Int{
        return when (uiModeManager.currentModeType) {
            Configuration.UI_MODE_TYPE_WATCH -> 200
            else -> 300
        }
    }

    private fun getRefreshRateMode(): String? {
        return Settings.Secure.getString(appContext.contentResolver, REFRESH_RATE_MODE_KEY)
    }

    private fun getDisplayManagerInstance(): DisplayManager{
        return displayManager
    }

    private fun computeDpi(): Int{
        // Density times 160, truncated; for example, 2.625 gives 420.
        return (appContext.resources.displayMetrics.density * 160f).toInt()
    }

    private fun buildCountdownText(resources: Resources, count: Int): String {
        // The dot count cycles 1, 2, 3 as the count falls: 5 gives one dot, 4 gives two and 3
        // gives three. Spaces pad the text to three trailing characters so its width stays fixed.
        val dotCount = 3 - count % 3
        val dots = ".".repeat(dotCount)
        val leftSpaces = 3- dots.length
        val spaces = " ".repeat(leftSpaces)
        return resources.getString(
            R.string.reverting_in,
            count
        ) + dots +spaces
    }

    private fun makeToast(text: String): Toast {
        return Toast.makeText(appContext, text, Toast.LENGTH_SHORT).apply {
            // Shown at the top of the screen with no offset.
            setGravity(Gravity.TOP, 0,0)
        }
    }

    /**
     * Checks height, then width, then density, and returns the first issue found. A size outside
     * the band triggers a warning only when it moves further out than the current size: with a
     * band of 960 to 4560, a new height of 900 warns only if the current height is above 900.
     */
    private fun resolutionDetailsIssue(details: ResolutionDetails, currReso: ResolutionDetails): ResolutionIssue{
        val newHeight: Float = details.resHeight!!
        val newWidth:  Float =details.resWidth!!
        val largestSize = getLargestModeSize()
        val maxHeight: Float = largestSize.height *
                WIDE_FACTOR_MAX
        val minHeight: Float = largestSize.height *
                WIDE_FACTOR_MIN
        if (newHeight > maxHeight) {
            if (newHeight > currReso.resHeight!!) {
                return ResolutionIssue.HIRESHEIGHTWARNING
            }
        } else if (newHeight < minHeight) {
            if (newHeight < currReso.resHeight!!) {
                return ResolutionIssue.LOWRESHEIGHTWARNING
            }
        }

        val maxWidth: Float = largestSize.width *
                WIDE_FACTOR_MAX
        val minWidth: Float = largestSize.width *
                WIDE_FACTOR_MIN

        if (newWidth > maxWidth) {
            if (newWidth > currReso.resWidth!!) {
                return ResolutionIssue.HIRESWIDTHWARNING
            }
        } else if (newWidth < minWidth) {
            if (newWidth < currReso.resWidth!!) {
                return ResolutionIssue.LOWRESWIDTHWARNING
            }
        }

        if (!details.dpi.isNullOrEmpty()) {
            val currentHeight = currReso.resHeight!!
            val currentWidth = currReso.resWidth!!
            val currentDPI = currReso.dpi!!.toFloat()
            val newDpi = details.dpi!!.toIntOrNull()
            // A density that is not a number, such as "auto", skips this check.
            if (newDpi != null) {
                val expectedDpi = calculateDPISe(
                    currentHeight,
                    currentWidth,
                    currentDPI,
                    newHeight,
                    newWidth
                ).toFloat()
                val growthAllowed = DPI_FACTOR_MAX * expectedDpi
                // Example: an expected density of 300 warns below 120 and above 600.
                if (newDpi < expectedDpi * DPI_FACTOR_MIN) {
                    return ResolutionIssue.LOWDPIWARNING
                }
                if (newDpi > growthAllowed) {
                    return ResolutionIssue.HIDPIWARNING
                }
            }
        }
        return ResolutionIssue.OKAY
    }

}
