package resolution;

import com.brabetra.pixels.data.room.model.ResolutionDetails;

import o7.y3_2;

import oe.n_2;

import xh.u_2;

/**
 * Emits one resolution state to the collector, built from the held ResolutionDetails. k builds a
 * fresh copy through l with the given continuation, runs its body s with n_2.a, and returns n_2.a.
 * The variant chooses the state: 0 emits CurrentlyApplied with the details' name, and any other
 * value emits NotTested with the details' id.
 */
public final class ResolutionDetailsLambda extends ue.h_2 implements cf.c_2 {
    public final int variant;
    public final yh.c_2 collector;
    public final ResolutionDetails details;

    public ResolutionDetailsLambda(yh.c_2 collector, ResolutionDetails details, se.c_2 continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.collector = collector;
        this.details = details;
    }

    @Override
    public final Object k(Object scope, Object completion) {
        switch (this.variant) {
            case 0: {
                u_2 coroutineScope = (u_2) scope;
                se.c_2 continuation = (se.c_2) completion;
                ResolutionDetailsLambda emitLambda = (ResolutionDetailsLambda) l(coroutineScope, continuation);
                n_2 unit = n_2.a;
                emitLambda.s(unit);
                return unit;
            } default: {
                u_2 coroutineScope2 = (u_2) scope;
                se.c_2 continuation2 = (se.c_2) completion;
                ResolutionDetailsLambda emitLambda2 = (ResolutionDetailsLambda) l(coroutineScope2, continuation2);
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
                // The copy keeps the same collector, details and variant; only the continuation
                // differs.
                return new ResolutionDetailsLambda(this.collector, this.details, continuation, 0);
            } default: {
                return new ResolutionDetailsLambda(this.collector, this.details, continuation, 1);
            }
        }
    }

    @Override
    public final Object s(Object result) {
        switch (this.variant) {
            case 0: {
                y3_2.Z(result);
                String str = this.details.getResName();
                // df.j.c is applied to the name before it is wrapped in CurrentlyApplied.
                df.j.c(str);
                this.collector.h(new CurrentlyApplied(str));
                return n_2.a;
            } default: {
                y3_2.Z(result);
                // NotTested rejects a null id, so this path throws if getId() returns null.
                this.collector.h(new NotTested(this.details.getId()));
                return n_2.a;
            }
        }
    }
}
