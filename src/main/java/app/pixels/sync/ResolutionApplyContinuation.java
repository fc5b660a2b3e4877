/*
 * Suspension frame for MainActivity.applyResolutionWithDelay. On resume it saves the result, sets
 * the sign bit of label and calls the method again with null, false and this frame.
 */
package app.pixels.sync;

import com.brabetra.pixels.data.room.model.ResolutionDetails;
import com.brabetra.pixels.ui.main.MainActivity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResolutionApplyContinuation extends ContinuationImpl
{
    /**
     * flag and details are never written by this class; they keep their defaults until whatever
     * holds the frame sets them.
     */
    public boolean flag;
    public final MainActivity activity;

    public Object result;
    public ResolutionDetails details;
    public int label;

    public ResolutionApplyContinuation(final MainActivity activity, final ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return activity.applyResolutionWithDelay(null, false, this);
    }
}
