/*
 * Opens the licences screen and idles until its container holds a child. It then checks the
 * toolbar title, the view shown and the asset copied into filesDir. The container holds either a
 * WebView whose last URL ends with the html file name, or a text view whose message mentions
 * WebView. In both cases the progress bar ends up gone, and the copied file holds the Apache
 * License text.
 */
package com.brabetra.pixels.ui.about

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.brabetra.pixels.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class OSLActivityTest {
    @Test
    fun showsTheLicencesPage() {
        val activity = Robolectric.buildActivity(OSLActivity::class.java).setup().get()
        // The asset is copied on the IO dispatcher, then loaded on the main thread.
        val container = activity.requireViewById<android.widget.FrameLayout>(R.id.frag_container)
        val deadline = System.currentTimeMillis() + 10_000
        // Polls every 20 ms for at most 10 s, idling the main looper so the load posted back after
        // the copy can run.
        while (container.childCount == 0 && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertEquals(activity.getString(R.string.osl), activity.requireViewById<Toolbar>(R.id.toolbar).title)
        when (val shown = container.getChildAt(0)) {
            is WebView -> assertTrue(shadowOf(shown).lastLoadedUrl.endsWith("oneui_oss_licences.html"))
            else -> assertTrue((shown as TextView).text.contains("WebView"))
        }
        // The bar stops once the page is in place.
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.progress_bar).visibility)
        // The copy itself is checked on disk, apart from what the screen shows.
        assertTrue(java.io.File(activity.filesDir, "oneui_oss_licences.html").readText().contains("Apache License"))
    }
}
