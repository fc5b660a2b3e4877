/*
 * A suspend lambda that edits a MutablePreferences in place, in one of three variants chosen by
 * $case. It reads a typed settings object from the preferences through a SettingsStore reader,
 * passes it through $block, and writes the fields of the returned object back under SettingsStore
 * keys. Variant 0 handles AdSettings, 1 handles FeatureFlags, and any other value handles
 * ScreenInfo. invoke builds a fresh instance through create, which binds the preferences into L$0,
 * then runs invokeSuspend, which has no suspension point and finishes in that one call.
 */
package app.async;

import android.util.Size;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import screen.ScreenDimensions;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ResolutionDetailsCollector extends SuspendLambda implements Function2<MutablePreferences, Continuation<? super Unit>, Object> {
    /**
     * Copied into every instance that create makes, so the variant never changes between
     * invocations.
     */
    public final int $case;
    public final Function1 $block;
    public final SettingsStore this$0;
    /**
     * The MutablePreferences being edited. Only create sets it, so invokeSuspend must run on an
     * instance that create returned.
     */
    public Object L$0;

    public ResolutionDetailsCollector(Function1 block, SettingsStore settingsStore, Continuation continuation, int variant) {
        super(2, continuation);
        this.$case = variant;
        this.$block = block;
        this.this$0 = settingsStore;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(MutablePreferences preferences, Continuation<? super Unit> continuation) {
        // The three branches are identical because create already switches on $case; the result of
        // invokeSuspend is discarded and Unit returned.
        return switch ($case) {
            case 0 -> {
                ((ResolutionDetailsCollector) (Object) create(preferences, continuation)).invokeSuspend(Unit.INSTANCE);
                yield Unit.INSTANCE;
            }
            case 1 -> {
                ((ResolutionDetailsCollector) (Object) create(preferences, continuation)).invokeSuspend(Unit.INSTANCE);
                yield Unit.INSTANCE;
            }
            default -> {
                ((ResolutionDetailsCollector) (Object) create(preferences, continuation)).invokeSuspend(Unit.INSTANCE);
                yield Unit.INSTANCE;
            }
        };
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object preferences, Continuation<?> continuation) {
        return switch ($case) {
            case 0 -> {
                ResolutionDetailsCollector lambda = new ResolutionDetailsCollector(this.$block, this.this$0, continuation, 0);
                lambda.L$0 = preferences;
                yield (Continuation) lambda;
            }
            case 1 -> {
                ResolutionDetailsCollector lambda = new ResolutionDetailsCollector(this.$block, this.this$0, continuation, 1);
                lambda.L$0 = preferences;
                yield (Continuation) lambda;
            }
            default -> {
                // Any $case other than 0 or 1 is normalized to 2 here, so an unknown value ends up
                // in the ScreenInfo variant.
                ResolutionDetailsCollector lambda = new ResolutionDetailsCollector(this.$block, this.this$0, continuation, 2);
                lambda.L$0 = preferences;
                yield (Continuation) lambda;
            }
        };
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object value) {
        Unit unit = Unit.INSTANCE;
        Function1 editBlock = $block;
        switch ($case) {
            case 0: {
                MutablePreferences preferences = (MutablePreferences) L$0;
                ResultKt.throwOnFailure(value);
                // $block must return an AdSettings, or the cast throws before any key is written.
                AdSettings state2 = (AdSettings) editBlock.invoke(SettingsStore.readAdSettings(preferences));
                Preferences.Key adSizeKey = SettingsStore.switchCountInterad;
                // Eleven fields are written. lastShownAt is never stored here, so any change
                // $block makes to it is lost. Every value is an Integer except density (Float) and
                // expiresAt (Long).
                Integer adSize = new Integer(state2.adSize);
                preferences.set(adSizeKey, adSize);
                Preferences.Key adCountKey = SettingsStore.saveCountInterad;
                Integer adCount = new Integer(state2.adCount);
                preferences.set(adCountKey, adCount);
                Preferences.Key refreshSecondsKey = SettingsStore.requiredUseCountInterad;
                Integer refreshSeconds = new Integer(state2.refreshSeconds);
                preferences.set(refreshSecondsKey, refreshSeconds);
                Preferences.Key maxAdsPerScreenKey = SettingsStore.requiredUseCountInteradPost;
                Integer maxAdsPerScreen = new Integer(state2.maxAdsPerScreen);
                preferences.set(maxAdsPerScreenKey, maxAdsPerScreen);
                Preferences.Key cacheSizeKey = SettingsStore.requiredUseCountInteradForSave;
                Integer cacheSize = new Integer(state2.cacheSize);
                preferences.set(cacheSizeKey, cacheSize);
                Preferences.Key retryLimitKey = SettingsStore.requiredUseCountInteradForSavePost;
                Integer retryLimit = new Integer(state2.retryLimit);
                preferences.set(retryLimitKey, retryLimit);
                Preferences.Key densityKey = SettingsStore.adMaxHeight;
                Float density = new Float(state2.density);
                preferences.set(densityKey, density);
                Preferences.Key placementKey = SettingsStore.bannerStartCount;
                Integer placement = new Integer(state2.placement);
                preferences.set(placementKey, placement);
                Preferences.Key timeoutMillisKey = SettingsStore.keyDelayDays;
                Integer timeoutMillis = new Integer(state2.timeoutMillis);
                preferences.set(timeoutMillisKey, timeoutMillis);
                Preferences.Key expiresAtKey = SettingsStore.ltIaShown;
                Long expiresAt = new Long(state2.expiresAt);
                preferences.set(expiresAtKey, expiresAt);
                Preferences.Key priorityKey = SettingsStore.minIaInvl;
                Integer priority = new Integer(state2.priority);
                preferences.set(priorityKey, priority);
                return unit;
            }
            case 1: {
                MutablePreferences preferences = (MutablePreferences) L$0;
                ResultKt.throwOnFailure(value);
                // All twelve FeatureFlags fields are stored, again under key names that differ
                // from the field names; for example, adsEnabled goes to doneReview and bannerMode
                // to switchCount. sampleRate, interval and maxCount are stored as Integer and the
                // rest as Boolean.
                FeatureFlags flags = (FeatureFlags) editBlock.invoke(SettingsStore.readFeatureFlags(preferences));
                preferences.set(SettingsStore.switchCount, new Integer(flags.bannerMode));
                preferences.set(SettingsStore.iwa, Boolean.valueOf(flags.showOnBoot));
                preferences.set(SettingsStore.iwd, Boolean.valueOf(flags.showOnResume));
                preferences.set(SettingsStore.doneReview, Boolean.valueOf(flags.adsEnabled));
                preferences.set(SettingsStore.needRestart, Boolean.valueOf(flags.showOnUnlock));
                preferences.set(SettingsStore.resetOnReboot, Boolean.valueOf(flags.showOnCharge));
                preferences.set(SettingsStore.showTipCount, new Integer(flags.sampleRate));
                preferences.set(SettingsStore.bypassTest, Boolean.valueOf(flags.notifications));
                preferences.set(SettingsStore.previewDuration, new Integer(flags.interval));
                preferences.set(SettingsStore.maxSaveReso, new Integer(flags.maxCount));
                preferences.set(SettingsStore.swipeTipShown, Boolean.valueOf(flags.darkMode));
                preferences.set(SettingsStore.firstOpen, Boolean.valueOf(flags.debugMode));
                return unit;
            }
            default: {
                MutablePreferences preferences = (MutablePreferences) L$0;
                ResultKt.throwOnFailure(value);
                ScreenInfo screenInfo = (ScreenInfo) editBlock.invoke(SettingsStore.readDeviceSpecs(preferences));
                // Null fields are skipped rather than removed, so whatever was stored earlier
                // under that key stays in place.
                Size size = screenInfo.screenSize;
                if (size != null) {
                    // Stored as text; for example, a 1080 by 2400 size becomes "1080x2400".
                    preferences.set(SettingsStore.nativeReso, size.getWidth() + "x" + size.getHeight());
                }
                Size size2 = screenInfo.cropSize;
                if (size2 != null) {
                    // The crop values use the keys ending in C and are formatted the same way as
                    // the screen values.
                    preferences.set(SettingsStore.nativeResoC, size2.getWidth() + "x" + size2.getHeight());
                }
                ScreenDimensions dims = screenInfo.screenSizeClass;
                if (dims != null) {
                    // Three parts, width x height x diagonal in inches; for example 2.7, 6.0
                    // and 6.6 give "2.7x6.0x6.6".
                    preferences.set(SettingsStore.screenDimen, dims.getWidthInches() + "x" + dims.getHeightInches() + "x" + dims.getDiagonal());
                }
                Number screenDensity = screenInfo.screenDensity;
                if (screenDensity != null) {
                    // intValue truncates toward zero, so a Double density of 420.9 is stored as
                    // 420.
                    preferences.set(SettingsStore.screenPpi, new Integer(screenDensity.intValue()));
                }
                Number cropDensity = screenInfo.cropDensity;
                if (cropDensity != null) {
                    preferences.set(SettingsStore.screenPpiC, new Integer(cropDensity.intValue()));
                }
                ScreenDimensions dims2 = screenInfo.cropSizeClass;
                if (dims2 != null) {
                    preferences.set(SettingsStore.screenDimenC, dims2.getWidthInches() + "x" + dims2.getHeightInches() + "x" + dims2.getDiagonal());
                }
                return unit;
            }
        }
    }
}
