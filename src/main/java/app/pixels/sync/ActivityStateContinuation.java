/*
 * Suspension frame for MainActivity.updateUiIfNeeded. On resume it saves the result, sets the sign
 * bit of label (the kotlin ContinuationImpl resume marker) and calls that method again with
 * itself.
 */
package app.pixels.sync;

import com.brabetra.pixels.ui.main.MainActivity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ActivityStateContinuation extends ContinuationImpl
{
    public Object result;
    public int label;
    public final MainActivity activity;

    public ActivityStateContinuation(final MainActivity activity, final ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return activity.updateUiIfNeeded(this);
    }
}
