/*
 * Suspension frame for the static MainActivity.handleResolutionResult. On resume it saves the
 * result, sets the sign bit of label and calls that method again with the activity and this frame.
 */
package app.pixels.sync;

import com.brabetra.pixels.ui.main.MainActivity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ActivityContinuation extends ContinuationImpl
{
    public Object result;
    public final MainActivity activity;
    public int label;

    public ActivityContinuation(final MainActivity activity, final ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return MainActivity.handleResolutionResult(activity, this);
    }
}
