/*
 * Coroutine with three bodies picked by type: 0 calls a stored function, 1 refreshes PixelsApp's
 * remote config delegate, and any other type shows the need_reboot toast for a
 * WindowTokenLocator's context. create rebuilds the job around the same target with the new
 * continuation, and invoke runs that new job at once with Unit.
 */
package app.ads;

import android.content.Context;
import android.widget.Toast;

import com.brabetra.pixels.PixelsApp;
import com.brabetra.pixels.R;

import activity.BaseActivity;

import config.AdServiceHolder;

import contexts.ContextUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import util.Results;

import app.window.WindowTokenLocator;

public final class RebootCoroutine extends SuspendLambda implements Function2 {
    public final int type;
    public final Object target;

    public RebootCoroutine(Object target, Continuation continuation, int type) {
        super(2, continuation);
        this.type = type;
        this.target = target;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.type) {
            case 0:
                return new RebootCoroutine((Function0) this.target, continuation, 0);
            case 1:
                return new RebootCoroutine((PixelsApp) this.target, continuation, 1);
            default:
                return new RebootCoroutine((WindowTokenLocator) this.target, continuation, 2);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Context secondary = null;
        Unit unit = Unit.INSTANCE;
        switch (this.type) {
            case 0:
                // The resumed value passes through throwOnFailure before each body does any work.
                Results.throwOnFailure(obj);
                ((Function0) this.target).invoke();
                return unit;
            case 1:
                Results.throwOnFailure(obj);
                try {
                    AdServiceHolder delegate = ((PixelsApp) this.target).remoteConfigDelegate;
                    // An unset delegate throws from throwUninitializedPropertyAccessException, and
                    // the catch below swallows that along with any refresh failure, so this body
                    // skips the refresh without failing.
                    if (delegate == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("remoteConfigDelegate");
                        throw null;
                    }
                    delegate.refresh();
                } catch (Throwable th) {
                    th.toString();
                }
                return unit;
            default:
                Results.throwOnFailure(obj);
                WindowTokenLocator windowTokenLocator = (WindowTokenLocator) this.target;
                Context context = windowTokenLocator.context;
                // The string comes from the context itself when it is a BaseActivity, otherwise
                // from ContextUtils.resolve; checkNotNull throws if resolve gives null. The toast
                // uses the original context and duration 1, which is Toast.LENGTH_LONG.
                if (context instanceof BaseActivity) {
                    secondary = (BaseActivity) context;
                }
                if (secondary == null) {
                    secondary = ContextUtils.resolve(context);
                }
                Intrinsics.checkNotNull(secondary);
                Toast.makeText(context, secondary.getString(R.string.need_reboot), 1).show();
                return unit;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // All three branches build a fresh job through create and run it with Unit.
        switch (this.type) {
            case 0:
                return ((RebootCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((RebootCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((RebootCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }
}
