/*
 * Coroutine body over a ResolutionViewModel whose step is chosen by i. Step 0 hands a step-1
 * runner to w_2.r with the scope from s0_2.f. Step 1 records the current resolution id in
 * pendingResoId, step 2 queries purchases when due, and any other value refreshes the view model.
 * invoke creates a fresh runner through create and runs its step once with Unit, returning Unit no
 * matter what invokeSuspend gives back.
 */
package app.pixels.sync;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import o7.y3_2;

import app.ui.lifecycle.s0_2;

import xh.w_2;

public final class SettingsTaskRunner extends SuspendLambda implements Function2
{
    /**
     * Step selector; create maps any value above 2 to 3, so runners built there always carry 0 to
     * 3.
     */
    public final int i;
    public final ResolutionViewModel viewModel;

    public SettingsTaskRunner(final int i, final Continuation continuation, final ResolutionViewModel viewModel) {
        super(2, continuation);
        this.i = i;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        int i = this.i;
        CoroutineScope coroutineScope = (CoroutineScope) p1;
        Continuation<?> continuation = (Continuation<?>) p2;
        // All four branches do the same thing. create ignores the scope argument, so each step
        // reaches the view model only through the stored field.
        switch (i) {
            case 0:
            {
                SettingsTaskRunner runner = (SettingsTaskRunner) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                runner.invokeSuspend(unit);
                return unit;
            }
            case 1:
            {
                SettingsTaskRunner runner = (SettingsTaskRunner) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                runner.invokeSuspend(unit);
                return unit;
            }
            case 2:
            {
                SettingsTaskRunner runner = (SettingsTaskRunner) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                runner.invokeSuspend(unit);
                return unit;
            }
            default:
            {
                SettingsTaskRunner runner = (SettingsTaskRunner) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                runner.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Continuation<Unit> create(final Object o, final Continuation<?> continuation) {
        switch (i) {
            case 0:
                return new SettingsTaskRunner(0, continuation, this.viewModel);
            case 1:
                return new SettingsTaskRunner(1, continuation, this.viewModel);
            case 2:
                return new SettingsTaskRunner(2, continuation, this.viewModel);
            default:
                return new SettingsTaskRunner(3, continuation, this.viewModel);
        }
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        int i = this.i;
        Unit unit = Unit.INSTANCE;
        ResolutionViewModel viewModel = this.viewModel;
        switch (i)
        {
            case 0:
                y3_2.Z(result);
                // Step 0 does no work of its own; it schedules step 1 with s0_2.f(viewModel)
                // rather than with the scope passed to invoke.
                w_2.r(s0_2.f(viewModel), null, new SettingsTaskRunner(1, null, viewModel), 3);
                return unit;
            case 1:
                y3_2.Z(result);
                // The id is read from resoUtil when this step runs, not when the runner was built.
                viewModel.pendingResoId.g(viewModel.resoUtil.getCurrentResoId());
                return unit;
            case 2:
                y3_2.Z(result);
                // Query purchases at most once a minute while not unlocked
                if (!Intrinsics.areEqual(viewModel.selectedResoId.getValue(), Boolean.TRUE) &&
                        System.currentTimeMillis() - viewModel.timestamp > 60000L) {
                    // timestamp is updated before queryPurchases runs. With the last query at t
                    // ms, a run at t plus 59,999 does nothing, and one at t plus 60,001 queries
                    // again and moves timestamp forward.
                    viewModel.timestamp = System.currentTimeMillis();
                    viewModel.billingRepository.queryPurchases();
                }
                return unit;
            default:
                y3_2.Z(result);
                ResolutionViewModel.refresh(viewModel);
                return unit;
        }
    }
}
