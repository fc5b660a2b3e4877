package app.async;

/**
 * Stores the resumed value, sets bit 31 of state and re-enters owner.emit with null.
 */
public final class ResultContinuation extends ue.c_2 {
    public int state;
    public Object result;
    public final SuspendDispatchAdapter owner;

    public ResultContinuation(SuspendDispatchAdapter suspendDispatchAdapter, se.c_2 continuation) {
        super(continuation);
        owner = suspendDispatchAdapter;
    }

    @Override
    public final Object s(Object object) {
        result = object;
        state |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
