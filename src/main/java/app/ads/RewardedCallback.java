/*
 * Handles rewarded ad load results for an AdController, retrying through loadRewardedAd while
 * retryCount is at most 4, so up to five retries in a row. A success stores the ad and resets the
 * count. It then sets a type 1 AdListenerAdapter as the ad's content callback by plain field
 * assignment, with no remote call.
 */
package app.ads;

import adsdk.LoadFailure;

import adsimpl.RewardedAdImpl;

import kotlin.jvm.internal.Intrinsics;

import rewarded.RewardedLoadCallback;

public final class RewardedCallback extends RewardedLoadCallback {
    public int retryCount = 0;
    public final AdController controller;

    public RewardedCallback(AdController controller) {
        this.controller = controller;
    }

    @Override
    public final void onFailedToLoad(LoadFailure failure) {
        this.controller.rewardedAd = null;
        if (this.retryCount <= 4) {
            this.retryCount++;
            this.controller.loadRewardedAd();
        }
    }

    @Override
    public final void onLoaded(Object obj) {
        RewardedAdImpl rewardedAd = (RewardedAdImpl) obj;
        Intrinsics.checkNotNullParameter(rewardedAd, "ad");
        this.controller.rewardedAd = rewardedAd;
        this.retryCount = 0;
        RewardedAdImpl loadedAd = this.controller.rewardedAd;
        if (loadedAd != null) {
            AdListenerAdapter adListenerAdapter = new AdListenerAdapter(this.controller, 1);
            loadedAd.callbackHolder.callback = adListenerAdapter;
        }
    }
}
