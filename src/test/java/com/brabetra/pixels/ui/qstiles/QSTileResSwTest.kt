/*
 * Tests the QSTileResSw quick settings tile against AppParts: a repository over the app's Room
 * database and a window manager proxy that records forced size and density calls. Each test stores
 * ResolutionDetails rows, builds the tile service, and calls onClick (in one case after
 * onStartListening). It then idles the looper until the tile label, the recorded calls or a toast
 * settle. The cases are: the permission granted with the user service started, no permission, an
 * untested next row, and the permission granted with no service started. close() tears AppParts
 * down after each test.
 */
package com.brabetra.pixels.ui.qstiles

import android.Manifest
import android.app.PendingIntent
import android.service.quicksettings.IQSService
import com.brabetra.pixels.data.room.model.ResolutionDetails
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import support.AppParts

/**
 * The display is 1080x2400 at 480 dpi; rows marked for the tile are cycled through the engine
 * with a recording window manager. Root counts as available where an executable su is on the
 * PATH, as on Debian-based hosts (/usr/bin/su).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
class QSTileResSwTest {

    /**
     * A new AppParts per test instance, so windowManagerCalls starts empty in each test.
     */
    private val parts = AppParts()
    /**
     * Matches the 2400x1080 display and is marked with enableQs; its name FHD+ is the label the
     * tile shows while this row is in effect.
     */
    private val current = ResolutionDetails("2400x1080", 2400f, 1080f, "FHD+", 120f, true, null, enableQs = true)

    @After
    fun close() = parts.close()

    private fun store(vararg rows: ResolutionDetails) = runBlocking { parts.repository.upsertResolutions(*rows) }

    /**
     * create() runs onCreate only; the tests call the tile callbacks themselves.
     */
    private fun tile(): QSTileResSw = Robolectric.buildService(QSTileResSw::class.java).create().get()

    private fun grantSecureSettings() = shadowOf(parts.app).grantPermissions(Manifest.permission.WRITE_SECURE_SETTINGS)

    @Test
    fun theLabelNamesTheDisplayAndAClickAppliesTheNextMarkedRow() {
        grantSecureSettings()
        parts.controller.startUserService()
        store(
            current,
            ResolutionDetails("1800x810:360", 1800f, 810f, "Mine", null, false, "360"),
            ResolutionDetails("1200x540:240", 1200f, 540f, "Small", null, false, "240", enableQs = true)
        )
        val tile = tile()

        tile.onStartListening()
        parts.idleUntil { tile.qsTile.label == "FHD+" }
        assertEquals("FHD+", tile.qsTile.label)

        // The row that is not marked is passed over.
        tile.onClick()
        parts.idleUntil { parts.windowManagerCalls.size == 2 }
        // For the row built from 1200f and 540f, density 240 is forced first, then the size as
        // 540, 1200 on display 0, so the smaller number comes first.
        assertEquals(listOf("setForcedDisplayDensityForUser(0, 240, -3)", "setForcedDisplaySize(0, 540, 1200)"), parts.windowManagerCalls)
        // Moves the looper clock on by 3 s so that delayed work after the apply runs before the
        // label is read.
        parts.idleFor(3000)
        assertEquals("Small", tile.qsTile.label)
    }

    @Test
    fun withoutThePermissionAClickOpensTheMainScreenToGrantIt() {
        store(current, ResolutionDetails("1200x540:240", 1200f, 540f, "Small", null, false, "240", enableQs = true))
        val started = mutableListOf<PendingIntent>()
        // A dynamic proxy for IQSService records the PendingIntent passed as the second argument
        // of startActivity and returns null for every call.
        val qsService = Proxy.newProxyInstance(IQSService::class.java.classLoader, arrayOf(IQSService::class.java)) { _, method, args ->
            if (method.name == "startActivity") started += args[1] as PendingIntent
            null
        }
        val tile = tile()
        // Sets the tile's mService by reflection so that its calls to the quick settings service
        // reach the proxy.
        ReflectionHelpers.setField(tile, "mService", qsService)

        tile.onClick()
        parts.idleFor(3000)

        val intent = shadowOf(started.single()).savedIntent
        // The launch options travel with the PendingIntent itself.
        assertNotNull(shadowOf(started.single()).options)
        // The intent must target MainActivity and carry the XWPN extra as true.
        assertEquals("com.brabetra.pixels.ui.main.MainActivity", intent.component!!.className)
        assertTrue(intent.getBooleanExtra("XWPN", false))
        assertTrue(parts.windowManagerCalls.isEmpty())
    }

    @Test
    fun nothingIsAppliedWhenTheNextMarkedRowIsUntested() {
        grantSecureSettings()
        parts.controller.startUserService()
        // The only other marked row has isTested = false.
        store(current, ResolutionDetails("1200x540:240", 1200f, 540f, "Small", null, false, "240", enableQs = true, isTested = false))
        val tile = tile()

        tile.onClick()
        // Waits for the label FHD+, then lets 3 s pass so that any delayed apply would have
        // reached the recorded calls.
        parts.idleUntil { tile.qsTile.label == "FHD+" }
        parts.idleFor(3000)

        assertEquals("FHD+", tile.qsTile.label)
        assertTrue(parts.windowManagerCalls.isEmpty())
    }

    @Test
    fun aRefusedApplyIsToastedAndTheLabelReturnsToTheDisplay() {
        // With the permission but no window manager service taken yet, the engine refuses.
        grantSecureSettings()
        store(current, ResolutionDetails("1200x540:240", 1200f, 540f, "Small", null, false, "240", enableQs = true))
        val tile = tile()

        tile.onClick()
        // Both the toast and the label's return to FHD+ are required before the checks run.
        parts.idleUntil { ShadowToast.getTextOfLatestToast() != null && tile.qsTile.label == "FHD+" }

        assertEquals("FHD+", tile.qsTile.label)
        assertEquals("A restart is needed for this to take effect", ShadowToast.getTextOfLatestToast())
        assertTrue(parts.windowManagerCalls.isEmpty())
    }
}
