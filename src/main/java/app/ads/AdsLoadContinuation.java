/*
 * Resume frame for AdController.showInterstitialAfterDelay: invokeSuspend saves the resumed value
 * in result, sets the top bit of state, and calls that method again with this frame so it can
 * carry on.
 */
package app.ads;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AdsLoadContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final AdController owner;

    public AdsLoadContinuation(AdController adController, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = adController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.showInterstitialAfterDelay(this);
    }
}
