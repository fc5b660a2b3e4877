/*
 * Loads, caches and shows an adaptive banner, an interstitial and a rewarded ad for one activity.
 * The load methods pass lazily built callbacks to the SDK. Those callbacks store the ad in a
 * volatile field and reload after failures. The show methods read that field; when it is empty
 * they start a load and wait 500 ms, and the rewarded path falls back to the interstitial. The
 * banner is sized and loaded after the first setAdsVisible(true) starts MobileAds, and onDestroy
 * sets isDestroyed, which blocks later loads and cache writes.
 */
package app.ads

import android.graphics.Point
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.brabetra.pixels.R
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Observes the host lifecycle for the banner; interstitial and rewarded ads are cached here until
 * shown. onInterstitialDismissed runs when an interstitial is dismissed, onAdShown when an
 * interstitial is shown or a rewarded ad makes its impression.
 */
class AdController(
    val activity: AppCompatActivity,
    val adContainer: ViewGroup,
    val adHeightRatio: () -> Float,
    val adsEnabled: () -> Boolean,
    val onInterstitialDismissed: () -> Unit,
    val onAdShown: () -> Unit,
    val rewardCallback: OnUserEarnedRewardListener
) : DefaultLifecycleObserver {

    /**
     * Null means nothing is ready. It is set by the load callback unless destroyed, and cleared as
     * soon as the ad is shown so the same ad is not shown again.
     */
    @Volatile var interstitialAd: InterstitialAd? = null
    /**
     * Cleared on dismissal or failure to show, not on show, so it stays set while the rewarded ad
     * is on screen.
     */
    @Volatile var rewardedAd: RewardedAd? = null
    /**
     * Once true it stays true; loads, banner sizing, lifecycle banner calls and the onAdLoaded
     * cache writes all check it.
     */
    @Volatile var isDestroyed = false

    val mobileAdsStarted = AtomicBoolean(false)
    val bannerLaidOut = AtomicBoolean(false)

    val bannerRequest by lazy { AdRequest.Builder().build() }
    val interstitialRequest by lazy { AdRequest.Builder().build() }
    val rewardedRequest by lazy { AdRequest.Builder().build() }

    /**
     * One callback object serves every interstitial load, so retryCount carries across loads; a
     * success resets it to 0, so a later run of failures gets the full retry allowance again.
     */
    val interstitialCallback by lazy {
        object : InterstitialAdLoadCallback() {
            // Counts only the reloads started from this callback.
            var retryCount = 0

            override fun onAdLoaded(ad: InterstitialAd) {
                // An ad that arrives after destruction is dropped, though its content callback
                // below is still attached.
                if (!isDestroyed) interstitialAd = ad
                retryCount = 0
                ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
                    override fun onAdShowedFullScreenContent() {
                        // Cleared on show, so the next showInterstitialAfterDelay starts a fresh
                        // load instead of reusing this ad.
                        interstitialAd = null
                        onAdShown()
                    }

                    override fun onAdDismissedFullScreenContent() {
                        onInterstitialDismissed()
                    }
                })
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                interstitialAd = null
                // Retries while the count is 4 or less: five reloads after failures, then it
                // stops.
                if (retryCount <= 4) {
                    retryCount++
                    loadInterstitialAd()
                }
            }
        }
    }
    val rewardedCallback by lazy {
        object : RewardedAdLoadCallback() {
            var retryCount = 0

            override fun onAdLoaded(ad: RewardedAd) {
                if (!isDestroyed) rewardedAd = ad
                retryCount = 0
                ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        rewardedAd = null
                    }

                    override fun onAdFailedToShowFullScreenContent(error: AdError) {
                        rewardedAd = null
                    }

                    // Here onAdShown fires on impression, whereas the interstitial fires it when
                    // its full-screen content appears.
                    override fun onAdImpression() {
                        onAdShown()
                    }
                })
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                rewardedAd = null
                if (retryCount <= 4) {
                    retryCount++
                    loadRewardedAd()
                }
            }
        }
    }

    /**
     * Built and added to the container during construction; its ad unit, size and first load come
     * later in updateBannerSize.
     */
    val bannerView: AdView = AdView(activity).apply {
        adListener = object : AdListener() {}
        adContainer.addView(this)
    }

    /**
     * Returning early here also ends a retry chain, since the failure callbacks reload through
     * this method.
     */
    fun loadInterstitialAd() {
        if (!adsEnabled() || isDestroyed) return
        InterstitialAd.load(activity, "ca-app-pub-0000000000000000/1111111111", interstitialRequest, interstitialCallback)
    }

    fun loadRewardedAd() {
        if (!adsEnabled() || isDestroyed) return
        RewardedAd.load(activity, "ca-app-pub-0000000000000000/2222222222", rewardedRequest, rewardedCallback)
    }

    override fun onPause(owner: LifecycleOwner) {
        // Assume the banner is attached when the check itself fails.
        if (!isDestroyed && runCatching { bannerView.isAttachedToWindow }.getOrDefault(true)) {
            launchAdAction("pause") { bannerView.pause() }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        if (!isDestroyed) launchAdAction("resume") { bannerView.resume() }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        if (isDestroyed) return
        // Set first so that load callbacks arriving from now on drop their ads and new loads
        // return early.
        isDestroyed = true
        launchAdAction("destroy") { bannerView.destroy() }
        interstitialAd = null
        rewardedAd = null
        owner.lifecycle.removeObserver(this)
    }

    /**
     * Shows the ad container or sets it GONE. The first show starts MobileAds (mobileAdsStarted
     * marks that start) and sizes the banner: at once if a layout pass already did
     * (bannerLaidOut marks that), else on the next layout pass.
     */
    fun setAdsVisible(visible: Boolean) {
        val view = adContainer
        // Visibility is written only when it changes; GONE makes the hidden container take no
        // layout space.
        if ((view.visibility == View.VISIBLE) != visible) {
            view.visibility = if (visible) View.VISIBLE else View.GONE
        }
        // Hiding the container never starts MobileAds.
        if (visible && !mobileAdsStarted.getAndSet(true)) {
            try {
                MobileAds.initialize(activity) {}
            } catch (e: ClassCastException) {
                // Cleared so a later call can try again; either way the banner is not sized now.
                mobileAdsStarted.set(false)
                return
            } catch (e: Throwable) {
                // Other failures leave mobileAdsStarted set, so later calls neither retry
                // initialization nor size the banner.
                return
            }
            if (bannerLaidOut.get()) {
                updateBannerSize()
            } else {
                // The listener stays registered after the first pass; later passes find
                // bannerLaidOut set and do nothing.
                view.viewTreeObserver.addOnGlobalLayoutListener {
                    // Only the first layout pass sizes the banner.
                    if (!bannerLaidOut.getAndSet(true)) updateBannerSize()
                }
            }
        }
    }

    /**
     * Runs action in a coroutine on the activity's lifecycleScope; any exception it throws is
     * caught by runCatching and dropped.
     */
    fun launchAdAction(logLabel: String, action: () -> Unit) {
        activity.lifecycleScope.launch {
            runCatching { action() }
        }
    }

    fun updateBannerSize() {
        if (isDestroyed) return
        val adSize = try {
            var containerWidth = adContainer.width.toFloat()
            val screenSize = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                activity.windowManager.currentWindowMetrics.bounds.let { Point(it.width(), it.height()) }
            } else {
                Point().apply { @Suppress("DEPRECATION") activity.windowManager.defaultDisplay.getSize(this) }
            }
            screenSize.toString()
            // An unmeasured container falls back to the screen width minus both horizontal
            // margins: a 1080 px screen with 16 px margins gives 1048 px, which at density 2.75
            // becomes 381 dp.
            if (containerWidth == 0f) {
                containerWidth = screenSize.x.toFloat() - 2 * activity.resources.getDimensionPixelSize(R.dimen.recycler_item_horizontal_margin)
            }
            val density = activity.resources.displayMetrics.density
            // The height cap is a share of the screen height in dp: 2400 px × 0.15 / 2.75 = 130.9,
            // truncated to 130; anything below 60 is raised to 60.
            val maxAdHeightDp = (screenSize.y * adHeightRatio() / density).toInt()
            AdSize.getInlineAdaptiveBannerAdSize((containerWidth / density).toInt(), maxAdHeightDp.coerceAtLeast(60))
        } catch (e: Throwable) {
            // Coroutine cancellation is rethrown rather than turned into the fixed 468 × 60 dp
            // fallback size.
            if (e is CancellationException) throw e
            AdSize.getInlineAdaptiveBannerAdSize(468, 60)
        }
        bannerView.adUnitId = "ca-app-pub-0000000000000000/3333333333"
        bannerView.setAdSize(adSize)
        bannerView.loadAd(bannerRequest)
    }

    suspend fun showInterstitialAfterDelay() {
        // With nothing cached, a load starts and the wait is 500 ms; if the load has not finished
        // by then, nothing is shown.
        if (interstitialAd == null) {
            loadInterstitialAd()
            delay(500)
        }
        interstitialAd?.show(activity)
    }

    suspend fun showRewardedAfterDelay() {
        if (rewardedAd == null) {
            loadRewardedAd()
            delay(500)
        }
        // show returns Unit, so the elvis branch runs only when no rewarded ad is cached after the
        // wait, and then the interstitial path is tried.
        rewardedAd?.show(activity, rewardCallback) ?: showInterstitialAfterDelay()
    }
}
