/*
 * Suspension frame for ResolutionViewModel.checkResolutionTested. Resuming saves the result, sets
 * the sign bit of label and calls the method again with null and this frame.
 */
package app.pixels.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ViewModelContinuation extends ContinuationImpl
{
    public Object result;
    public int label;
    public final ResolutionViewModel viewModel;

    public ViewModelContinuation(final ResolutionViewModel viewModel, final ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return viewModel.checkResolutionTested(null, this);
    }
}
