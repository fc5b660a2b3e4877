/*
 * Runs one of three suspend bodies chosen by kind. Kind 0 stores the current time under
 * SettingsStore.installDate through the h1.a_2 held in value. Kind 1 returns whether a q0 is not
 * START, and every other kind returns whether a v0_2 is not a k0_2. k calls l to get a fresh
 * instance holding the input, then runs s on that instance.
 */
package app.async;

import app.tasks.q0;

import d1.k0_2;
import d1.v0_2;

import o7.y3_2;

public final class ActionContinuation extends ue.h_2 implements cf.c_2 {
    public final int kind;
    public Object value;

    public ActionContinuation(int arity, se.c_2 completion, int kindCode) {
        super(arity, completion);
        this.kind = kindCode;
    }

    @Override
    public final Object k(Object param1, Object param2) {
        Object result;
        switch (kind) {

            case 0 -> result = ((ActionContinuation)this.l((h1.a_2)param1, (se.c_2)param2)).s(oe.n_2.a);
            case 1 -> result = ((ActionContinuation)this.l((q0)param1, (se.c_2)param2)).s(oe.n_2.a);
            default -> result = ((ActionContinuation)this.l((v0_2)param1, (se.c_2)param2)).s(oe.n_2.a);
        }

        return result;
    }

    @Override
    public final se.c_2 l(Object input, se.c_2 completion) {
        se.c_2 continuation;
        switch (kind) {
            case 0:
                // Each copy gets arity 2 and keeps this kind code, so this instance's value is
                // never overwritten.
                continuation = new ActionContinuation(2, completion, 0);
                ((ActionContinuation)continuation).value = input;
                break;
            case 1:
                continuation = new ActionContinuation(2, completion, 1);
                ((ActionContinuation)continuation).value = input;
                break;
            default:
                continuation = new ActionContinuation(2, completion, 2);
                ((ActionContinuation)continuation).value = input;
        }

        return continuation;
    }

    @Override
    public final Object s(Object object) {
        switch (kind) {
            case 0:
                h1.a_2 callback = (h1.a_2) value;
                y3_2.Z(object);
                callback.e(SettingsStore.installDate, new Long(System.currentTimeMillis()));
                return oe.n_2.a;
            case 1:
                y3_2.Z(object);
                // This compares references, so a null value also yields true.
                return (q0)value != q0.START;
            default:
                y3_2.Z(object);
                // instanceof is false for null, so a null value yields true.
                return !((v0_2)value instanceof k0_2);
        }
    }
}
