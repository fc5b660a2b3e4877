/*
 * Starts the Activator with the intents of published shortcuts and checks the calls recorded by
 * the app parts' fake window manager. Each test first stores two rows, turns on the reset shortcut
 * flag and publishes shortcuts. It then opens the Activator with one shortcut's intent and idles
 * until the screen finishes. With the secure-settings permission and the user service started, the
 * Activator applies or clears size and density. Without the permission it only shows a toast and
 * makes no call.
 */
package com.brabetra.pixels.ui

import android.Manifest
import android.content.Intent
import android.content.pm.ShortcutManager
import androidx.datastore.preferences.core.edit
import app.async.ResolutionRepository
import com.brabetra.pixels.data.room.model.ResolutionDetails
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import support.AppParts

/** The display is 1080x2400 at 480 dpi; the window manager records the calls made on it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
class ActivatorTest {

    private val parts = AppParts()

    @After
    fun close() = parts.close()

    /**
     * Stores Mine with enableSc set and Small without it, switches on the reset shortcut,
     * publishes the shortcuts and maps each shortcut id to the intent it launches.
     */
    private fun publishShortcuts(): Map<String, Intent> = runBlocking {
        parts.repository.upsertResolutions(
            ResolutionDetails("1800x810:360", 1800f, 810f, "Mine", null, false, "360", enableSc = true),
            ResolutionDetails("1200x540:240", 1200f, 540f, "Small", null, false, "240")
        )
        parts.repository.dataStore.edit { it[ResolutionRepository.SHOW_RESET_SC_KEY] = true }
        parts.repository.updateShortcuts(parts.app)
        parts.app.getSystemService(ShortcutManager::class.java)!!.dynamicShortcuts.associate { it.id to it.intent!! }
    }

    private fun grantSecureSettings() = shadowOf(parts.app).grantPermissions(Manifest.permission.WRITE_SECURE_SETTINGS)

    @Test
    fun aShortcutStartsTheActivatorThatAppliesItsRow() {
        grantSecureSettings()
        parts.controller.startUserService()
        val shortcuts = publishShortcuts()
        // Small has no enableSc, so only the reset shortcut and Mine's id are published.
        assertEquals(setOf("reset_reso", "1800x810:360"), shortcuts.keys)

        val activator = Robolectric.buildActivity(Activator::class.java, shortcuts.getValue("1800x810:360")).setup().get()
        // Idles in two steps: until both window-manager calls are recorded, then until the screen
        // is finishing.
        parts.idleUntil { parts.windowManagerCalls.size == 2 }
        parts.idleUntil { activator.isFinishing }

        // Density is set before size, and the size call takes the second size before the first:
        // 810 then 1800 for the 1800x810 row.
        assertEquals(listOf("setForcedDisplayDensityForUser(0, 360, -3)", "setForcedDisplaySize(0, 810, 1800)"), parts.windowManagerCalls)
        assertEquals("Applied Mine[1800x810]", ShadowToast.getTextOfLatestToast())
        assertTrue(activator.isFinishing)
    }

    @Test
    fun theResetShortcutClearsTheForcedSizeAndDensity() {
        grantSecureSettings()
        parts.controller.startUserService()

        val activator = Robolectric.buildActivity(Activator::class.java, publishShortcuts().getValue("reset_reso")).setup().get()
        parts.idleUntil { activator.isFinishing }

        // Reset clears the size before the density, the reverse of the order used to apply.
        assertEquals(listOf("clearForcedDisplaySize(0)", "clearForcedDisplayDensityForUser(0, -3)"), parts.windowManagerCalls)
    }

    @Test
    fun withoutThePermissionTheActivatorSaysSoAndCloses() {
        // No permission is granted and no user service is started here.
        val activator = Robolectric.buildActivity(Activator::class.java, publishShortcuts().getValue("1800x810:360")).setup().get()
        parts.idleUntil { activator.isFinishing }

        assertEquals("Permission required", ShadowToast.getTextOfLatestToast())
        assertTrue(parts.windowManagerCalls.isEmpty())
    }
}
