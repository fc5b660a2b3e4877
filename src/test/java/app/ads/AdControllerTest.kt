package app.ads

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class AdControllerTest {
    private var adsEnabled = true
    // Every load asks first whether ads are on.
    private var loadAttempts = 0
    private val activityController: ActivityController<AppCompatActivity> =
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()
    private val activity = activityController.get()
    private val container = FrameLayout(activity).also { activity.setContentView(it) }
    private val controller = AdController(activity, container, { 0.1f }, { loadAttempts++; adsEnabled }, {}, {}, {}).also {
        activity.lifecycle.addObserver(it)
    }

    private fun runPostedTasks() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun bannerShowsInTheContainerAndItsFailedLoadLeavesTheScreenRunning() {
        runPostedTasks()
        controller.setAdsVisible(false)
        assertEquals(View.GONE, container.visibility)
        assertNull(controller.bannerView.adUnitId)

        // The first show starts MobileAds and sizes and loads the banner after the next layout.
        controller.setAdsVisible(true)
        assertEquals(View.VISIBLE, container.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertNotNull(controller.bannerView.adUnitId)
        assertEquals(container, controller.bannerView.parent)
        // The no-fill answer reaches the banner's listener; the screen goes on to its end.
        activityController.pause().stop().destroy()
        runPostedTasks()
    }

    @Test
    fun failedFullScreenLoadsRetryFiveTimesAndOnlyWhileAdsAreOn() {
        // While ads are off nothing loads, so there is no failure to retry.
        adsEnabled = false
        controller.loadRewardedAd()
        runPostedTasks()
        assertEquals(1, loadAttempts)

        // The first failure and five retries, then the budget is spent.
        adsEnabled = true
        controller.loadInterstitialAd()
        runPostedTasks()
        assertEquals(1 + 6, loadAttempts)
        controller.loadInterstitialAd()
        runPostedTasks()
        assertEquals(1 + 6 + 1, loadAttempts)
        assertNull(controller.interstitialAd)

        // With no rewarded ad a rewarded show falls back to an interstitial: both are loaded.
        runBlocking { controller.showRewardedAfterDelay() }
        runPostedTasks()
        assertEquals(1 + 6 + 1 + 6 + 1, loadAttempts)
        assertNull(controller.rewardedAd)
    }
}
