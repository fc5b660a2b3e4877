/*
 * Coroutine body that keeps ResolutionViewModel state in step with incoming values; the branch is
 * fixed by i. Mode 0 takes a ResoListUiState and, when a native size is known, rewrites formState
 * from that size and copies the sort order into listState. Mode 1 takes a pair of a selected
 * ResolutionDetails and a FormState and stores a derived boolean in listState. Mode 2 takes a
 * CoroutineScope and hands one SettingsTaskRunner and four ViewModelTask objects to w_2.r. Each
 * invoke builds a fresh instance via create, which holds the argument in data.
 */
package app.pixels.sync;

import app.tasks.y0_2;

import android.util.Size;

import com.brabetra.pixels.data.room.model.ResolutionDetails;

import form.FormState;

import java.util.Objects;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import o7.y3_2;

import ui.state.ResoListUiState;

import xh.w_2;

public final class ResolutionStateSync extends SuspendLambda implements Function2
{
    /**
     * Per-call argument set by create; its type depends on i, as cast in invoke.
     */
    public Object data;
    public final int i;
    public final ResolutionViewModel viewModel;

    public ResolutionStateSync(final int i, final Continuation continuation, final ResolutionViewModel viewModel) {
        super(2, continuation);
        this.i = i;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (i) {
            case 0:
            {
                final ResolutionStateSync sync = (ResolutionStateSync) create((ResoListUiState) o, (Continuation<?>) o2);
                final Unit instance = Unit.INSTANCE;
                sync.invokeSuspend(instance);
                return instance;
            }
            case 1:
            {
                final ResolutionStateSync sync = (ResolutionStateSync) create((Pair) o, (Continuation<?>) o2);
                final Unit instance = Unit.INSTANCE;
                sync.invokeSuspend(instance);
                return instance;
            }
            default:
            {
                final ResolutionStateSync sync = (ResolutionStateSync) create((CoroutineScope) o, (Continuation<?>) o2);
                final Unit instance = Unit.INSTANCE;
                sync.invokeSuspend(instance);
                return instance;
            }
        }
    }

    @Override
    public final Continuation<Unit> create(final Object o, final Continuation<?> continuation) {
        switch (i) {
            case 0:
            {
                final ResolutionStateSync sync = new ResolutionStateSync(0, continuation, viewModel);
                sync.data = o;
                return sync;
            }
            case 1:
            {
                final ResolutionStateSync sync = new ResolutionStateSync(1, continuation, viewModel);
                sync.data = o;
                return sync;
            }
            default:
            {
                // Any i other than 0 or 1 becomes 2 here, so later instances always take the scope
                // branch.
                final ResolutionStateSync sync = new ResolutionStateSync(2, continuation, viewModel);
                sync.data = o;
                return sync;
            }
        }
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        switch (i) {
            case 0:
            {
                final ResoListUiState state = (ResoListUiState) data;
                y3_2.Z(o);
                final Size nativeSize = state.nativeResoSize;
                // A state without a native size changes neither formState nor listState.
                if (nativeSize != null)
                {
                    final ResolutionViewModel viewModel = this.viewModel;
                    final y0_2 formState = viewModel.formState;
                    Object value;
                    // Each loop reads the current value, builds a changed copy and retries until f
                    // accepts that pair, so the copy is always based on the value f was given. The
                    // copy stores height over width and width times 2e-05; for height 2340 and
                    // width 1080 these are about 2.1667 and 0.0216. The float cast keeps the
                    // fraction, where int division would give 2.
                    do
                    {
                        value = formState.getValue();
                    } while (!formState.f(value, FormState.copy((FormState) value, null, false, false, false, false,
                            (float) state.nativeResoSize.getHeight() / nativeSize.getWidth(), state.nativeResoSize, false,
                            nativeSize.getWidth() * 2e-05F, false, false, null, null, null, null, 32415)));
                    // listState takes state.sortOrder only inside the native size check, so states
                    // without a native size do not change the sort order.
                    final y0_2 listState = viewModel.listState;
                    Object value2;
                    do
                    {
                        value2 = listState.getValue();
                    } while (!listState.f(value2, PreferenceKeys.copy((PreferenceKeys) value2, null, false, false, state.sortOrder, 0, 23)));
                }
                return Unit.INSTANCE;
            }
            case 1:
            {
                final Pair pair = (Pair) data;
                y3_2.Z(o);
                final ResolutionDetails resolutionDetails = (ResolutionDetails) pair.getFirst();
                final FormState formState = (FormState) pair.getSecond();
                // mChecked is true when the details exist and are neither stock nor tested, or
                // when both width and height texts are non-empty and the form is not custom. For
                // example, stock details with texts 1080 and 2400 and isCustom false give true,
                // while stock details with an empty height text give false.
                final boolean mChecked = resolutionDetails != null && !resolutionDetails.isStock() && !resolutionDetails.isTested()
                        || formState.widthText.length() > 0 && formState.heightText.length() > 0 && !formState.isCustom;
                Objects.toString(resolutionDetails);
                final ResolutionViewModel viewModel = this.viewModel;
                final y0_2 listState = viewModel.listState;
                Object value;
                boolean isDirty;
                // isDirty is read again on every retry, so the stored value is mChecked &&
                // !isDirty for the latest options state; a dirty options state always stores
                // false.
                do
                {
                    value = listState.getValue();
                    isDirty = ((ResoListUiState) viewModel.optionsState.z.getValue()).isDirty;
                } while (!listState.f(value, PreferenceKeys.copy((PreferenceKeys) value, null, mChecked && !isDirty, false, 0, 0, 29)));
                return Unit.INSTANCE;
            }
            default:
            {
                final CoroutineScope coroutineScope = (CoroutineScope) data;
                y3_2.Z(o);
                final ResolutionViewModel viewModel = this.viewModel;
                // All five tasks share the scope passed to invoke and are handed to w_2.r in the
                // order shown, after which this step returns Unit.
                w_2.r(coroutineScope, null, new SettingsTaskRunner(0, null, viewModel), 3);
                w_2.r(coroutineScope, null, new ViewModelTask(1, null, viewModel), 3);
                w_2.r(coroutineScope, null, new ViewModelTask(2, null, viewModel), 3);
                w_2.r(coroutineScope, null, new ViewModelTask(3, null, viewModel), 3);
                w_2.r(coroutineScope, null, new ViewModelTask(4, null, viewModel), 3);
                return Unit.INSTANCE;
            }
        }
    }
}
