/*
 * Tests ResolutionManager with a ResolutionController, over a window manager that records each
 * call as "name(args)". Applying writes density then size and keeps the refresh rate mode. A
 * missing permission or service stops the apply, and very small sizes or out-of-range reapplies
 * are refused. Auto density scales with pixel count, a countdown reverts unless reset, and a reset
 * clears size then density. Async calls run on the main looper, driven by idleFor or awaitOnMain.
 */
package app.resolution2

import android.Manifest
import android.os.Looper
import android.provider.Settings
import com.brabetra.pixels.PixelsApp
import com.brabetra.pixels.data.room.model.ResolutionDetails
import controller.NoPermission
import controller.ResolutionController
import controller.ResolutionResult
import controller.ResolutionTooLow
import controller.ServiceRequired
import controller.Success
import controller.Warning
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowToast
import screen.ResolutionIssue
import support.installWindowManager
import support.removeWindowManager

/**
 * The display is 1080x2400 at 480 dpi. The system window manager is replaced by one that records
 * the calls made on it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
class ResolutionManagerTest {

    private val app = RuntimeEnvironment.getApplication() as PixelsApp
    /**
     * The SupervisorJob keeps one failed child from cancelling the scope, and on the Main
     * dispatcher its coroutines advance only while the looper is idled.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val controller = ResolutionController(app)
    /**
     * The manager shares the test's controller, so starting the user service on that controller is
     * what the manager sees.
     */
    private val manager = ResolutionManager(app, controller, scope)
    private val windowManagerCalls = mutableListOf<String>()
    private var refuseDensity = false

    @Before
    fun replaceWindowManager() {
        // Each call is recorded before it may throw, so a refused density call still shows up in
        // the list.
        installWindowManager { name, args ->
            windowManagerCalls += "$name(${args.joinToString()})"
            if (refuseDensity && name == "setForcedDisplayDensityForUser") {
                throw SecurityException("Must hold permission android.permission.WRITE_SECURE_SETTINGS")
            }
            // Like the firmware, a size change drops the refresh rate mode to standard.
            if (name == "setForcedDisplaySize") {
                Settings.Secure.putString(app.contentResolver, "refresh_rate_mode", "0")
            }
        }
    }

    @After
    fun restoreWindowManager() {
        // The scope is cancelled first, so pending countdowns cannot call the window manager after
        // it is removed.
        scope.cancel()
        removeWindowManager()
    }

    private fun grantSecureSettings() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SECURE_SETTINGS)
    }

    /**
     * Builds a row from height, then width. The id reads "HxW:dpi", so a null dpi gives an id
     * ending in ":null".
     */
    private fun reso(height: Int, width: Int, dpi: String?) =
        ResolutionDetails("${height}x$width:$dpi", height.toFloat(), width.toFloat(), "R", null, false, dpi)

    private fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Starts the block on the main scope and pumps the looper for up to 10 seconds until it
     * completes. Awaiting at once would block the thread whose looper the block needs. The final
     * await returns the result or rethrows the failure.
     */
    private fun <T> awaitOnMain(block: suspend () -> T): T {
        val deferred = scope.async { block() }
        val deadline = System.currentTimeMillis() + 10_000
        while (!deferred.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return runBlocking { deferred.await() }
    }

    @Test
    fun applyingWritesSizeAndDensityAndKeepsTheRefreshRateMode() {
        grantSecureSettings()
        controller.startUserService()
        ShadowBuild.setManufacturer("samsung")
        Settings.Secure.putString(app.contentResolver, "refresh_rate_mode", "2")
        val messages = mutableListOf<String?>()
        var result: ResolutionResult? = null

        // No earlier resolution is passed, so no revert countdown follows the apply.
        manager.applyResolutionAsync(app.resources, reso(1800, 810, "360"), false, null, 10,
            { message, _ -> messages += message }, { result = it })
        idleFor(3000)

        // Density comes first, then size as width and height, so the row's 1800 high by 810 wide
        // becomes (0, 810, 1800).
        assertEquals(listOf("setForcedDisplayDensityForUser(0, 360, -3)", "setForcedDisplaySize(0, 810, 1800)"), windowManagerCalls)
        // The handler set the mode to "0" on the size call, and the manager put the earlier "2"
        // back.
        assertEquals("2", Settings.Secure.getString(app.contentResolver, "refresh_rate_mode"))
        // The message names the row with its height and width, and the null that follows clears
        // it.
        assertEquals(listOf("Applied R[1800x810]", null), messages)
        assertEquals(Success, result)
    }

    @Test
    fun withoutThePermissionNothingIsApplied() {
        var result: ResolutionResult? = null
        manager.applyResolutionAsync(app.resources, reso(1800, 810, "360"), false, null, 10, null) { result = it }
        idleFor(3000)
        assertEquals(NoPermission, result)

        // Called directly, the engine reaches the same answer from its own service check.
        assertEquals(NoPermission, manager.applyResolution(reso(1800, 810, "360")))
        assertTrue(windowManagerCalls.isEmpty())
    }

    @Test
    fun theWindowManagerIsCalledOnlyOnceBoundAndSizeOnlyAfterDensity() {
        grantSecureSettings()
        assertEquals(ServiceRequired, manager.applyResolution(reso(1800, 810, "360")))
        assertTrue(windowManagerCalls.isEmpty())

        controller.startUserService()
        refuseDensity = true
        // Once bound, a refused density call also reports ServiceRequired, and the size is never
        // attempted.
        assertEquals(ServiceRequired, manager.applyResolution(reso(1800, 810, "360")))
        assertEquals(listOf("setForcedDisplayDensityForUser(0, 360, -3)"), windowManagerCalls)
    }

    @Test
    fun aResolutionIsTooLowOnlyWhenBothSidesAreAtMost300() {
        grantSecureSettings()
        controller.startUserService()
        assertEquals(ResolutionTooLow, manager.applyResolution(reso(300, 300, "100")))
        assertTrue(windowManagerCalls.isEmpty())
        // One side above 300 is enough, so 1080 by 300 applies.
        assertEquals(Success, manager.applyResolution(reso(1080, 300, "100")))
    }

    @Test
    fun autoDensityFollowsThePixelCountAndSquareTargetsLoseAPixel() {
        grantSecureSettings()
        controller.startUserService()
        // 2400x1080 at 480 dpi has a quarter of its pixels at 1200x540: half the density.
        manager.applyResolution(reso(1200, 540, "auto"))
        // A square target on a display that is not square is one pixel narrower.
        manager.applyResolution(reso(1000, 1000, null))
        // With the aspect ratio set to 1, the display counts as square, so the empty dpi, also
        // auto, keeps the full 1000 by 1000.
        PixelsApp.aspectRatio = 1f
        manager.applyResolution(reso(1000, 1000, ""))

        assertEquals(
            listOf(
                "setForcedDisplayDensityForUser(0, 240, -3)", "setForcedDisplaySize(0, 540, 1200)",
                "setForcedDisplayDensityForUser(0, 298, -3)", "setForcedDisplaySize(0, 999, 1000)",
                "setForcedDisplayDensityForUser(0, 298, -3)", "setForcedDisplaySize(0, 1000, 1000)"
            ),
            windowManagerCalls
        )
    }

    @Test
    fun reapplyingWarnsOutsideTheRangeOfTheLargestMode() {
        grantSecureSettings()
        controller.startUserService()
        // Heights above 1.9 x 2400 and densities under 0.4 x the expected 480 are out of range.
        assertEquals(Warning(ResolutionIssue.HIRESHEIGHTWARNING), manager.applyResolution(reso(4600, 1080, "480"), true))
        // 150 < 0.4 × 480 = 192, so the density warns, and neither warning calls the window
        // manager.
        assertEquals(Warning(ResolutionIssue.LOWDPIWARNING), manager.applyResolution(reso(2400, 1080, "150"), true))
        assertTrue(windowManagerCalls.isEmpty())
        // A fresh request is not range checked.
        assertEquals(Success, manager.applyResolution(reso(4600, 1080, "480")))
    }

    @Test
    fun theCountdownRevertsUnlessItIsCancelled() {
        grantSecureSettings()
        controller.startUserService()
        val current = manager.getCurrentResolution()
        val messages = mutableListOf<String?>()
        var result: ResolutionResult? = null

        manager.applyResolutionAsync(app.resources, reso(1800, 810, "360"), false, current, 2,
            { message, _ -> messages += message }, { result = it })
        idleFor(10_000)

        // One to three dots, padded to three characters, follow each count.
        assertEquals(
            listOf("Applied R[1800x810]", "Reverting in 2s.  ", "Reverting in 1s.. ", "Reverting in 0s...",
                "Reverting to ${current.toDisplayString()}", "Restored ${current.toDisplayString()}", null),
            messages
        )
        // The revert forces the display back to 480 dpi and 1080 by 2400.
        assertEquals(
            listOf("setForcedDisplayDensityForUser(0, 360, -3)", "setForcedDisplaySize(0, 810, 1800)",
                "setForcedDisplayDensityForUser(0, 480, -3)", "setForcedDisplaySize(0, 1080, 2400)"),
            windowManagerCalls
        )
        assertEquals(Success, result)

        windowManagerCalls.clear()
        result = null
        manager.applyResolutionAsync(app.resources, reso(1800, 810, "360"), false, current, 2, null) { result = it }
        idleFor(3000)
        manager.resetForcedSize()
        idleFor(10_000)
        // Only the two apply calls were made: the countdown never reverted, and resetForcedSize
        // recorded no window manager call of its own.
        assertEquals(2, windowManagerCalls.size)
        // The result callback is never invoked once the countdown has been stopped.
        assertNull(result)
    }

    @Test
    fun resetFirstBindsTheWindowManagerThenClearsSizeAndDensity() {
        grantSecureSettings()
        // Without the user service, the first reset returns false and calls nothing.
        assertFalse(awaitOnMain { manager.resetForcedDisplayAsync() })
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(windowManagerCalls.isEmpty())

        // The second call succeeds and clears the size before the density.
        assertTrue(awaitOnMain { manager.resetForcedDisplayAsync() })
        assertEquals(listOf("clearForcedDisplaySize(0)", "clearForcedDisplayDensityForUser(0, -3)"), windowManagerCalls)
        // The toast ends with the display's own size, height first.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("[2400x1080]"))
    }
}
