/*
 * The saved-state frame that lets SettingsCollector.collect resume after it suspends.
 */
package app.async;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PrefsContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SettingsCollector this$0;

    public PrefsContinuation(SettingsCollector collector, Continuation continuation) {
        super(continuation);
        this.this$0 = collector;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // Keeps the resumed value, sets the sign bit of label as the Kotlin coroutine resumption
        // marker, and calls collect again with this frame so it continues from the saved state.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.collect(null, this);
    }
}
