/*
 * Starts the toast screen with a string resource id under toast_msg and kill_app set to true. It
 * checks that this message appears as a toast, that the screen finishes and that Robolectric's
 * process shadow records the own process as killed.
 */
package com.brabetra.pixels.ui

import android.content.Intent
import android.os.Process
import com.brabetra.pixels.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ToastActivityTest {

    @Test
    fun showsTheMessageAndEndsTheAppWhenAsked() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ToastActivity::class.java)
            .putExtra("toast_msg", R.string.need_reboot)
            .putExtra("kill_app", true)

        val activity = Robolectric.buildActivity(ToastActivity::class.java, intent).setup().get()

        assertEquals("A restart is needed for this to take effect", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
        // The kill is read from ShadowProcess for the test's own pid.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }
}
