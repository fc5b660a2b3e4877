/*
 * Turns a failure passed as the function argument into a toast on the MainActivity held in
 * holder.first. Both types run the same steps: a CancellationException is rethrown untouched, and
 * an ActivityNotFoundException shows the activity-not-found message. Any other throwable shows the
 * generic error, and the call then returns Unit.
 */
package app.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;

import com.brabetra.pixels.ui.main.MainActivity;

import java.util.concurrent.CancellationException;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import messages.ErrorMessages;

import app.ui.support.ServiceHolder;

import toasts.ToastConfig;

import util.Toasts;

public final class ErrorHandler implements Function1 {
    public final int type;
    public final ServiceHolder holder;

    public ErrorHandler(ServiceHolder serviceHolder, int type) {
        this.type = type;
        this.holder = serviceHolder;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            String message;
            // The two branches differ only in local names, so type does not change the outcome.
            switch (this.type) {
                case 0:
                    Throwable error = (Throwable) obj;
                    Intrinsics.checkNotNullParameter(error, "it");
                    // holder.first must be a MainActivity; anything else fails the cast with
                    // ClassCastException before the error is examined.
                    Context activityContext = (MainActivity) this.holder.first;
                    // Rethrowing keeps coroutine cancellation propagating instead of showing it to
                    // the user as an error.
                    if (error instanceof CancellationException) {
                        throw error;
                    }
                    if (error instanceof ActivityNotFoundException) {
                        message = activityContext.getString(ErrorMessages.DEFAULT.activityNotFound(activityContext));
                        Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                        int toastStyle = ToastConfig.DEFAULT;
                        Toasts.create(0, activityContext, message).show();
                    } else {
                        message = activityContext.getString(ErrorMessages.DEFAULT.genericError(activityContext));
                        Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                        int toastStyle = ToastConfig.DEFAULT;
                        Toasts.create(0, activityContext, message).show();
                    }
                    return kotlin.Unit.INSTANCE;
                default:
                    Throwable failure = (Throwable) obj;
                    Intrinsics.checkNotNullParameter(failure, "it");
                    Context mainContext = (MainActivity) this.holder.first;
                    if (failure instanceof CancellationException) {
                        throw failure;
                    }
                    if (failure instanceof ActivityNotFoundException) {
                        message = mainContext.getString(ErrorMessages.DEFAULT.activityNotFound(mainContext));
                        Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                        int toastStyle = ToastConfig.DEFAULT;
                        Toasts.create(0, mainContext, message).show();
                    } else {
                        message = mainContext.getString(ErrorMessages.DEFAULT.genericError(mainContext));
                        Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                        int toastStyle = ToastConfig.DEFAULT;
                        Toasts.create(0, mainContext, message).show();
                    }
                    return kotlin.Unit.INSTANCE;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
