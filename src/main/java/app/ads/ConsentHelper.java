package app.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Keeps a lock-guarded flag that mirrors consentInformation.canRequestAds().
 */
public final class ConsentHelper implements ConsentForm.OnConsentFormDismissedListener {
    public final ConsentInformation consentInformation;
    public final Lazy canRequestAds = LazyKt.lazy(() -> null);
    public final AtomicBoolean consentRequested = new AtomicBoolean(false);
    public final Lazy requestParameters = LazyKt.lazy(() -> new ConsentRequestParameters.Builder().build());
    public final MutableStateFlow<Boolean> consentState;
    public final StateFlow<Boolean> consentFlow;

    public ConsentHelper(Context context) {
        ConsentInformation information = UserMessagingPlatform.getConsentInformation(context);
        Intrinsics.checkNotNullExpressionValue(information, "getConsentInformation(...)");
        this.consentInformation = information;
        // The state starts from canRequestAds as it is at construction time.
        MutableStateFlow<Boolean> stateValue = StateFlowKt.MutableStateFlow(this.consentInformation.canRequestAds());
        this.consentState = stateValue;
        this.consentFlow = FlowKt.asStateFlow(stateValue);
    }

    /**
     * Asks once for the consent information; when it arrives, the consent form is shown if it is
     * required, and its dismissal (or the failure) updates the state.
     */
    public final void requestConsent(Activity activity) {
        if (this.consentRequested.compareAndSet(false, true)) {
            this.consentInformation.requestConsentInfoUpdate(activity, (ConsentRequestParameters) this.requestParameters.getValue(),
                    () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, this), this::onConsentFormDismissed);
        }
    }

    @Override
    public final void onConsentFormDismissed(FormError loadError) {
        if (loadError != null) {
            // A load error clears consentRequested so consent can be requested again. The state
            // below is refreshed whether or not there was an error.
            this.consentRequested.set(false);
        }
        MutableStateFlow<Boolean> stateValue;
        // Retries until the current canRequestAds value replaces the stored one with no concurrent
        // write in between.
        do {
            stateValue = this.consentState;
        } while (!stateValue.compareAndSet(stateValue.getValue(), Boolean.valueOf(this.consentInformation.canRequestAds())));
    }
}
