package app.ads;

import android.content.Context;

import consent.ConsentComponents;
import consent.ConsentProvider;
import consent.ListenerState;

import errors.LoadError;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

import lazy.SafeLazy;

import app.resolution.ComponentFactory;

import app.tasks.Lock;
import app.tasks.MutableValue;
import app.tasks.Queries;

/**
 * Keeps a lock-guarded flag that mirrors consentInformation.canShowAds().
 */
public final class ConsentHelper {
    public final ListenerState consentInformation;
    public final SafeLazy canRequestAds = new SafeLazy(new FactorySupplier(0));
    public final AtomicBoolean consentRequested = new AtomicBoolean(false);
    public final SafeLazy adsStatus = new SafeLazy(new ComponentFactory(1, this));
    public final MutableValue consentState;
    public final Lock consentFlow;

    public ConsentHelper(Context context) {
        ListenerState information = (ListenerState) ((ConsentProvider) ConsentComponents.of(context).informationProvider).get();
        Intrinsics.checkNotNullExpressionValue(information, "getConsentInformation(...)");
        this.consentInformation = information;
        // The state starts from canShowAds as it is at construction time.
        MutableValue stateValue = Queries.create(this.consentInformation.canShowAds());
        this.consentState = stateValue;
        this.consentFlow = new Lock(stateValue);
    }

    public final void updateConsentState(LoadError loadError) {
        if (loadError != null) {
            // A load error clears consentRequested so consent can be requested again. The state
            // below is refreshed whether or not there was an error.
            this.consentRequested.set(false);
        }
        MutableValue stateValue;
        // Retries until the current canShowAds value replaces the stored one with no concurrent
        // write in between.
        do {
            stateValue = this.consentState;
        } while (!stateValue.compareAndSet((Boolean) stateValue.getValue(), Boolean.valueOf(this.consentInformation.canShowAds())));
    }
}
