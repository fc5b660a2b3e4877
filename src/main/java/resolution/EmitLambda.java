package resolution;

import o7.y3_2;

import oe.n_2;

import xh.u_2;

/**
 * Each run emits TileNoResoEvent.INSTANCE to the collector. k is the entry point. It uses l to
 * build a fresh copy bound to the given continuation, runs that copy's body s with n_2.a, and
 * returns n_2.a. s first calls y3_2.Z on its input, then emits the event. Both variant values take
 * the same steps, and the variant is only carried into each new copy.
 */
public final class EmitLambda extends ue.h_2 implements cf.c_2 {
    public final int variant;
    public final yh.c_2 collector;

    public EmitLambda(yh.c_2 collector, se.c_2 continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.collector = collector;
    }

    @Override
    public final Object k(Object scope, Object completion) {
        switch (this.variant) {
            case 0: {
                u_2 coroutineScope = (u_2) scope;
                se.c_2 continuation = (se.c_2) completion;
                EmitLambda emitLambda = (EmitLambda) l(coroutineScope, continuation);
                n_2 unit = n_2.a;
                emitLambda.s(unit);
                return unit;
            } default: {
                u_2 coroutineScope2 = (u_2) scope;
                se.c_2 continuation2 = (se.c_2) completion;
                EmitLambda emitLambda2 = (EmitLambda) l(coroutineScope2, continuation2);
                n_2 unit2 = n_2.a;
                emitLambda2.s(unit2);
                return unit2;
            }
        }
    }

    @Override
    public final se.c_2 l(Object scope, se.c_2 continuation) {
        switch (this.variant) {
            case 0: {
                // The copy keeps this collector and variant; only the continuation differs.
                return new EmitLambda(this.collector, continuation, 0);
            } default: {
                return new EmitLambda(this.collector, continuation, 1);
            }
        }
    }

    @Override
    public final Object s(Object result) {
        switch (this.variant) {
            case 0: {
                y3_2.Z(result);
                this.collector.h(TileNoResoEvent.INSTANCE);
                return n_2.a;
            } default: {
                y3_2.Z(result);
                this.collector.h(TileNoResoEvent.INSTANCE);
                return n_2.a;
            }
        }
    }
}
