/*
 * Opens the About screen and checks what it shows and where its buttons lead. These are the
 * installed version, a chooser wrapping a send intent for the log report, a store page for rating
 * and the licences screen. Started intents are read back from Robolectric's shadows. Helpers walk
 * the view tree depth first to find texts and labelled buttons.
 */
package com.brabetra.pixels.ui.about

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.brabetra.pixels.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Opens the screen as the app does, its view model served by the app's components. */
    private fun open(): AboutActivity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()

    @Test
    fun showsTheInstalledVersion() {
        val activity = open()
        val deadline = System.currentTimeMillis() + 10_000
        // The version text is not there right after setup, so the loop idles the main looper every
        // 20 ms until 3.22 appears or 10 s pass. The assert after it reports a timeout.
        while ("3.22" !in texts(activity.window.decorView) && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertTrue("3.22" in texts(activity.window.decorView))
    }

    @Test
    fun mainButtonSharesTheLogReport() {
        val activity = open()
        // The log button is picked by its label; single fails if no button, or more than one,
        // carries that text.
        buttonLabelled(activity, activity.getString(R.string.send_log_report)).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the actual share intent as its EXTRA_INTENT extra, and the report
        // text begins with the app name and version.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Pixels 3.22 (179)"))
    }

    @Test
    fun rateButtonOpensTheStorePage() {
        open().requireViewById<Button>(R.id.btnOneUIDesign).performClick()
        // The rating intent is read from the application's shadow, not the activity's.
        val store = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.example.pixels", store.dataString)
    }

    @Test
    fun rateWithoutAStoreOrBrowserShowsAToast() {
        // With checkActivities on, starting an intent that no activity resolves fails, so rating
        // falls back to the not-found toast.
        shadowOf(app).checkActivities(true)
        open().requireViewById<Button>(R.id.btnOneUIDesign).performClick()
        assertEquals(app.getString(R.string.activity_not_found), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun oslButtonOpensTheLicences() {
        val activity = open()
        activity.requireViewById<Button>(R.id.btnOsl).performClick()
        assertEquals(OSLActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    private fun buttonLabelled(activity: AboutActivity, label: String): Button =
        views(activity.window.decorView).filterIsInstance<Button>().single { it.text == label }

    private fun texts(root: View) = views(root).filterIsInstance<TextView>().map { it.text.toString() }

    /**
     * Lists the root first, then each child's subtree in child order.
     */
    private fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()
}
