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
    private val activityController: ActivityController<AppCompatActivity> =
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()
    private val activity = activityController.get()
    private val container = FrameLayout(activity).also { activity.setContentView(it) }
    private val controller = AdController(activity, container, { 0.1f }, { adsEnabled }, {}, {}, {}).also {
        activity.lifecycle.addObserver(it)
    }

    /** Runs the main thread's due tasks; each ad load that the stand-ins fail posts one. */
    private fun runPostedTasks(): Int {
        val looper = shadowOf(Looper.getMainLooper())
        var count = 0
        while (!looper.isIdle) {
            looper.runOneTask()
            count++
        }
        return count
    }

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
        runPostedTasks()
        // The first failure and five retries, then the budget is spent.
        controller.loadInterstitialAd()
        assertEquals(6, runPostedTasks())
        controller.loadInterstitialAd()
        assertEquals(1, runPostedTasks())
        assertNull(controller.interstitialAd)

        // With no rewarded ad a rewarded show falls back to an interstitial: both are loaded.
        runBlocking { controller.showRewardedAfterDelay() }
        assertEquals(6 + 1, runPostedTasks())
        assertNull(controller.rewardedAd)

        adsEnabled = false
        controller.loadRewardedAd()
        assertEquals(0, runPostedTasks())
        adsEnabled = true
        activityController.pause().stop().destroy()
        runPostedTasks()
        controller.loadRewardedAd()
        assertEquals(0, runPostedTasks())
    }
}
