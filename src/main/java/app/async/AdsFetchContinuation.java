/*
 * The saved-state frame that lets the suspend function SettingsStore.loadFeatureFlags resume after
 * it suspends.
 */
package app.async;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AdsFetchContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final SettingsStore this$0;

    public AdsFetchContinuation(SettingsStore store, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = store;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // Keeps the resumed value, sets the sign bit of label as the Kotlin coroutine resumption
        // marker, and re-enters loadFeatureFlags with this frame.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadFeatureFlags(null, this);
    }
}
