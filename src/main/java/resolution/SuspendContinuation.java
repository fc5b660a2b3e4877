/*
 * Continuation for owner.resolveResourceName. On resume it stores the incoming value in result,
 * sets the flag in label, and calls that method again with itself, so label and result carry over
 * between calls.
 */
package resolution;

import app.ui.support.ServiceHolder;

public final class SuspendContinuation extends ue.c_2 {

    public Object result;
    public int label;
    public final ServiceHolder owner;

    public SuspendContinuation(ServiceHolder owner, ue.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object s(Object obj) {
        this.result = obj;
        // The sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return owner.resolveResourceName(this);
    }

}
