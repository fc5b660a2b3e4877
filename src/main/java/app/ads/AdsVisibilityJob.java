/*
 * Runs one of two short coroutine bodies picked by type. Type 0 shows or hides an AdController's
 * ad container and, the first time it is shown, starts MobileAds and sizes the banner. Type 1
 * writes a flag into a ResolutionViewModel's enabledState and launches an update in that model's
 * scope. create builds a fresh job for each run and invoke runs it at once, so one instance can
 * serve many calls.
 */
package app.ads;

import android.view.View;

import com.google.android.gms.ads.MobileAds;

import coroutines.CoroutineBuilders;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import lifecycle.FlowHelper;

import app.tasks.MutableValue;

import app.pixels.sync.ResolutionUpdateContinuation;
import app.pixels.sync.ResolutionViewModel;

import util.Results;

public final class AdsVisibilityJob extends SuspendLambda implements Function2 {
    public final int type;
    public final Object target;
    public boolean enabled;

    public AdsVisibilityJob(AdController adController, boolean enabled, Continuation continuation) {
        super(2, continuation);
        this.type = 0;
        this.target = adController;
        this.enabled = enabled;
    }

    public AdsVisibilityJob(ResolutionViewModel resolutionViewModel, Continuation continuation) {
        super(2, continuation);
        this.type = 1;
        this.target = resolutionViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Type 0 keeps the flag given at construction; type 1 takes it from the argument instead,
        // so each Boolean passed in becomes that run's value.
        switch (this.type) {
            case 0:
                return new AdsVisibilityJob((AdController) this.target, this.enabled, continuation);
            default:
                AdsVisibilityJob adsVisibilityJob = new AdsVisibilityJob((ResolutionViewModel) this.target, continuation);
                adsVisibilityJob.enabled = ((Boolean) obj).booleanValue();
                return adsVisibilityJob;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.type) {
            case 0:
                Results.throwOnFailure(obj);
                AdController adController = (AdController) this.target;
                View view = adController.adContainer;
                boolean visible = this.enabled;
                // 0 is View.VISIBLE and 8 is View.GONE; visibility is written only when it
                // differs, e.g. enabled false on a visible container sets GONE, while enabled true
                // on a visible one changes nothing.
                if ((view.getVisibility() == 0) != visible) {
                    view.setVisibility(visible ? 0 : 8);
                }
                // getAndSet starts MobileAds initialization only once while mobileAdsStarted
                // stays true. Hiding the container never starts it.
                if (visible && !adController.mobileAdsStarted.getAndSet(true)) {
                    try {
                        MobileAds.a(adController.activity, new AdsInitListener());
                    } catch (ClassCastException e) {
                        e.toString();
                        adController.mobileAdsStarted.set(false);
                        return unit;
                    } catch (Throwable ignored) {
                        return unit;
                    }
                    // If bannerLaidOut is already true, the banner is resized now. Otherwise
                    // listener type 0 sets the flag and resizes on the next layout pass.
                    if (adController.bannerLaidOut.get()) {
                        adController.updateBannerSize();
                    } else {
                        view.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(0, adController));
                    }
                }
                return unit;
            default:
                boolean enabledValue = this.enabled;
                Results.throwOnFailure(obj);
                ResolutionViewModel resolutionViewModel = (ResolutionViewModel) this.target;
                MutableValue enabledState = resolutionViewModel.enabledState;
                Boolean boxedEnabled = Boolean.valueOf(enabledValue);
                // The state is written before the launch call, so enabledState already holds the
                // new value when the update job is started.
                enabledState.updateState(null, boxedEnabled);
                CoroutineBuilders.launch(FlowHelper.scopeOf(resolutionViewModel), null, new ResolutionUpdateContinuation(resolutionViewModel, enabledValue, null, 2), 3);
                return unit;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                // Both branches build a new job through create with the given continuation and run
                // its body immediately with Unit.
                return ((AdsVisibilityJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((AdsVisibilityJob) create((Boolean) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }
}
