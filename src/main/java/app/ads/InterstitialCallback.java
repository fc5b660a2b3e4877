/*
 * Handles interstitial load results for an AdController. A failure clears interstitialAd and asks
 * the controller to load again while retryCount is at most 4. A success stores the ad, resets the
 * count and registers a type 0 AdListenerAdapter on the ad's service.
 */
package app.ads;

import android.os.RemoteException;

import adsdk.LoadFailure;

import adservice.CallbackBinder;
import adservice.EditHolder;

import adsimpl.InterstitialAdImpl;

import interstitial.Interstitial;
import interstitial.InterstitialLoadCallback;

import kotlin.jvm.internal.Intrinsics;

import logging.AdLogger;

public final class InterstitialCallback extends InterstitialLoadCallback {
    public int retryCount = 0;
    public final AdController controller;

    public InterstitialCallback(AdController controller) {
        this.controller = controller;
    }

    @Override
    public final void onFailedToLoad(LoadFailure failure) {
        this.controller.interstitialAd = null;
        // The count goes from 0 up to 5, so one instance retries at most five times after failures
        // in a row; a successful load resets it to 0.
        if (this.retryCount <= 4) {
            this.retryCount++;
            this.controller.loadInterstitialAd();
        }
    }

    @Override
    public final void onLoaded(Object obj) {
        Interstitial interstitial = (Interstitial) obj;
        Intrinsics.checkNotNullParameter(interstitial, "ad");
        this.controller.interstitialAd = (InterstitialAdImpl) interstitial;
        this.retryCount = 0;
        InterstitialAdImpl loadedAd = this.controller.interstitialAd;
        if (loadedAd != null) {
            AdListenerAdapter adListenerAdapter = new AdListenerAdapter(this.controller, 0);
            try {
                EditHolder service = loadedAd.service;
                // With no service the listener is not registered; a RemoteException is logged and
                // the ad stays stored.
                if (service != null) {
                    service.setContentCallback(new CallbackBinder(adListenerAdapter));
                    return;
                }
            } catch (RemoteException e) {
                AdLogger.error("#007 Could not call remote method.", e);
            }
        }
    }
}
