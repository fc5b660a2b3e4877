/*
 * Exercises the language screen through its view model's state. That state holds rows tagged by
 * language, the selected and current row, download progress and whether the apply bar is visible.
 * Helpers open the screen and wait for its first rows, poll the state until a condition holds, and
 * click a row by tag once the RecyclerView has bound it. The tests cover choosing English,
 * requesting the French install, feeding install events through DownloadEventHandler, rescanning,
 * and finishing a download across a recreate. Most tests end by reading the stored language tag
 * from the app component's app_rating data store.
 */
package com.brabetra.pixels.ui.lang

import android.view.View
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.recyclerview.widget.RecyclerView
import app.locale.DownloadEventHandler
import app.locale.DownloadStarted
import app.locale.LangUiState
import app.settings3.LanguageSettings
import app.locale.LanguageViewModel
import com.brabetra.pixels.PixelsApp
import com.brabetra.pixels.R
import com.brabetra.pixels.ui._core.views.AnimatedBottomNavigationView
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LanguageActivityTest {
    /** The "app_rating" store of the app's component, which the screen uses. */
    @Suppress("UNCHECKED_CAST")
    private val appRating by lazy {
        (RuntimeEnvironment.getApplication() as PixelsApp).component.bitmapCache.get() as DataStore<Preferences>
    }

    /**
     * Set by each open call and kept so the recreate test can rebuild the same activity.
     */
    private lateinit var controller: ActivityController<LanguageActivity>

    private fun open(): LanguageActivity {
        controller = Robolectric.buildActivity(LanguageActivity::class.java).setup()
        val activity = controller.get()
        // Setup alone does not fill the rows, so open waits until the state lists at least one.
        await(activity) { it.items.isNotEmpty() }
        return activity
    }

    /**
     * Idles the main looper every 10 ms until the predicate holds on the current state or 10 s
     * pass. It then idles five more times so views catch up, and fails with "state not reached" if
     * the predicate still does not hold.
     */
    private fun await(activity: LanguageActivity, until: (LangUiState) -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!until(activity.viewModel.state.value) && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        repeat(5) { ShadowLooper.idleMainLooper() }
        assertTrue("state not reached", until(activity.viewModel.state.value))
    }

    private fun tap(activity: LanguageActivity, tag: String) {
        val list = activity.requireViewById<RecyclerView>(R.id.recycler_view)
        // For an unknown tag indexOfFirst gives -1, no holder is ever found and the click after
        // the loop throws.
        val position = activity.viewModel.state.value.items.indexOfFirst { it.tag == tag }
        // The adapter takes the list once its diff, made off the main thread, comes back.
        val deadline = System.currentTimeMillis() + 10_000
        var holder: RecyclerView.ViewHolder? = null
        while (holder == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            list.scrollToPosition(position)
            // Each pass measures and lays the list out by hand at 1080x1920, so the row scrolled
            // to gets a bound view holder.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            holder = list.findViewHolderForAdapterPosition(position)
            if (holder == null) Thread.sleep(10)
        }
        holder!!.itemView.performClick()
    }

    @Test
    fun tapShowsApplyAndApplyStoresTheLanguage() {
        val activity = open()
        val bar = activity.requireViewById<AnimatedBottomNavigationView>(R.id.bottom_nav_apply)
        // The list holds at least the empty tag, en-GB and fr, and the apply bar starts hidden.
        assertTrue(activity.viewModel.state.value.items.map { it.tag }.containsAll(listOf("", "en-GB", "fr")))
        assertFalse(bar.visibility == View.VISIBLE)

        tap(activity, "en-GB")
        await(activity) { it.visible }
        assertEquals(View.VISIBLE, bar.visibility)

        // English needs no download: Apply stores the choice at once and the bar goes.
        bar.selectedItemId = R.id.menu_apply
        await(activity) { !it.visible }
        // The stored language is read from the app_rating store under
        // LanguageSettings.LANGUAGE_KEY.
        assertEquals("en-GB", runBlocking { appRating.data.first()[LanguageSettings.LANGUAGE_KEY] })
    }

    @Test
    fun applyRequestsTheInstallAndItsEventsStoreTheLanguage() {
        val activity = open()
        tap(activity, "fr")
        await(activity) { it.visible }
        activity.requireViewById<AnimatedBottomNavigationView>(R.id.bottom_nav_apply).selectedItemId = R.id.menu_apply
        // The split-install manager takes the request; its install events, through the registered
        // listener, store the language and clear the row.
        await(activity) { !it.visible }
        // Once the install is done, no row is left selected.
        assertTrue(activity.viewModel.state.value.items.none { it.selected })
        assertEquals("fr", runBlocking { appRating.data.first()[LanguageSettings.LANGUAGE_KEY] })
    }

    @Test
    fun installEventsUpdateTheRow() {
        val activity = open()
        tap(activity, "fr")
        // DownloadStarted marks the fr row as downloading, so the install events below can be fed
        // by hand.
        activity.viewModel.submit(DownloadStarted("fr"))
        await(activity) { it.isAnyItemDownloadStarted }
        assertEquals(listOf("fr"), activity.viewModel.state.value.items.filter { it.selected }.map { it.tag })

        val listener = DownloadEventHandler(activity)
        // 512 of 2048 bytes is a quarter, and the row's selectedIndex becomes 25, which is
        // 512*100/2048.
        listener.onStateUpdate(SplitInstallSessionState.create(1, SplitInstallSessionStatus.DOWNLOADING, 0, 512, 2048, listOf("fr"), emptyList()))
        await(activity) { state -> state.items.any { it.selected && it.selectedIndex == 25 } }
        // INSTALLED with all 2048 bytes ends the download, hides the bar and stores fr.
        listener.onStateUpdate(SplitInstallSessionState.create(1, SplitInstallSessionStatus.INSTALLED, 0, 2048, 2048, listOf("fr"), emptyList()))
        await(activity) { !it.isAnyItemDownloadStarted && !it.visible }
        assertEquals("fr", runBlocking { appRating.data.first()[LanguageSettings.LANGUAGE_KEY] })
    }

    @Test
    fun retryRescansTheLanguages() {
        val activity = open()
        // Refresh replaces the rows with only the given tags: the empty tag and it.
        activity.viewModel.submit(app.locale.Refresh(listOf("", "it")))
        await(activity) { state -> state.items.map { it.tag } == listOf("", "it") }
        activity.requireViewById<AnimatedBottomNavigationView>(R.id.bottom_nav_apply).selectedItemId = R.id.menu_retry
        // The retry item scans again, so more than those two rows come back.
        await(activity) { it.items.size > 2 }
    }

    @Test
    fun aDownloadFinishedWhileTheScreenWasRecreatedIsApplied() {
        val activity = open()
        tap(activity, "fr")
        activity.viewModel.submit(DownloadStarted("fr"))
        // DOWNLOADED rather than INSTALLED leaves the row current with selectedIndex -2 and stores
        // nothing yet.
        DownloadEventHandler(activity).onStateUpdate(SplitInstallSessionState.create(1, SplitInstallSessionStatus.DOWNLOADED, 0, 2048, 2048, listOf("fr"), emptyList()))
        await(activity) { state -> state.items.any { it.current && it.selectedIndex == -2 } }

        // The recreated screen finds the current row downloaded while the bar shows: installed.
        controller.recreate()
        val recreated = controller.get()
        // The wait runs on the recreated activity's state: its bar hides, and fr ends up stored.
        await(recreated) { !it.visible }
        assertEquals("fr", runBlocking { appRating.data.first()[LanguageSettings.LANGUAGE_KEY] })
    }
}
