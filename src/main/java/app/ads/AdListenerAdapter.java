/*
 * Turns full-screen ad content events into actions chosen by type: 0 acts on an AdController's
 * interstitial, 1 on its rewarded ad, and 2, set only by the listener constructor, forwards to a
 * mediation listener's proxy. The AdController types share its interstitialAd and rewardedAd
 * fields with the load callbacks. They clear the interstitial when it is shown and the rewarded ad
 * when it is dismissed or fails to show, so a spent ad is not kept.
 */
package app.ads;

import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;

import adsdk.ContentCallback;

import adsimpl.AdListenerProxy;
import adsimpl.MediationListenerImpl;

import checks.ThreadChecks;

import failures.AdFailure;

import logging.AdLogger;

import mediation.InterstitialListener;

public final class AdListenerAdapter extends ContentCallback {
    public final int type;
    public final Object target;

    public AdListenerAdapter(AdController adController, int type) {
        super();
        this.type = type;
        this.target = adController;
    }

    private void ignoreShowFailure(AdFailure failure) {}

    private void ignoreEvent() {}

    @Override
    public final void onDismissed() {
        // Type 0 reports the interstitial dismissal, type 1 drops the rewarded ad, and every other
        // type forwards onAdClosed.
        switch (this.type) {
            case 0:
                ((AdController) this.target).onInterstitialDismissed.invoke();
                return;
            case 1:
                ((AdController) this.target).rewardedAd = null;
                return;
            default:
                MediationListenerImpl listenerImpl = (MediationListenerImpl) ((InterstitialListener) this.target);
                ThreadChecks.checkMainThread("#008 Must be called on the main UI thread.");
                AdLogger.debug("Adapter called onAdClosed.");
                try {
                    ((AdListenerProxy) listenerImpl.listener).onAdClosed();
                    return;
                } catch (RemoteException e) {
                    AdLogger.error("#007 Could not call remote method.", e);
                    return;
                }
        }
    }

    @Override
    public void onShowFailed(AdFailure failure) {
        // Only the rewarded type drops its ad here; an interstitial that fails to show keeps its
        // reference.
        if (this.type == 1) {
            ((AdController) this.target).rewardedAd = null;
        }
    }

    @Override
    public void onImpression() {
        // A rewarded ad runs onAdShown on impression, while an interstitial runs it when shown.
        if (this.type == 1) {
            ((AdController) this.target).onAdShown.invoke();
        }
    }

    @Override
    public final void onShown() {
        switch (this.type) {
            // An interstitial clears its reference before onAdShown runs, so handlers see no
            // loaded interstitial; type 1 does nothing here because onImpression covers it.
            case 0:
                ((AdController) this.target).interstitialAd = null;
                ((AdController) this.target).onAdShown.invoke();
                return;
            case 1:
                return;
            default:
                MediationListenerImpl listenerImpl = (MediationListenerImpl) ((InterstitialListener) this.target);
                ThreadChecks.checkMainThread("#008 Must be called on the main UI thread.");
                AdLogger.debug("Adapter called onAdOpened.");
                try {
                    ((AdListenerProxy) listenerImpl.listener).onAdOpened();
                    return;
                } catch (RemoteException e) {
                    AdLogger.error("#007 Could not call remote method.", e);
                    return;
                }
        }
    }

    /**
     * Fixes type at 2, so every event takes the forwarding branch to this listener.
     */
    public AdListenerAdapter(AbstractAdViewAdapter abstractAdViewAdapter, InterstitialListener listener) {
        super();
        this.type = 2;
        this.target = listener;
    }
}
