/*
 * Turns a Throwable passed to h into user feedback for AboutActivity. A CancellationException is
 * rethrown. An ActivityNotFoundException gets the activityNotFound string and any other throwable
 * gets the genericError string; each is shown through h4_2.w(0, context, text).show(), after which
 * n_2.a is returned. Both mode branches run identical steps, so the mode that AboutClickListener
 * passes doesn't change the result.
 */
package app.about;

import android.content.ActivityNotFoundException;
import android.content.Context;

import com.brabetra.pixels.ui.about.AboutActivity;

import java.util.concurrent.CancellationException;

import o7.h4_2;

import oe.n_2;

import app.resolution2.UiStrings;

public final class ToastErrorHandler implements cf.b_2 {

    public final AboutActivity activity;

    /**
     * Only 0 has its own branch, and every other value takes the default one.
     */
    public final int mode;

    public ToastErrorHandler(AboutActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object h(Object obj) {
        switch (this.mode) {
            case 0: {
                n_2 unit = n_2.a;
                int i = AboutActivity.DEFAULT_VALUE;
                Context context = this.activity;
                Throwable it = (Throwable) obj;
                df.j.f(it, "it");
                // Rethrowing keeps coroutine cancellation propagating instead of turning it into a
                // message for the user.
                if (it instanceof CancellationException) {
                    throw (CancellationException) it;
                } else {
                    if (it instanceof ActivityNotFoundException) {
                        // UiStrings supplies the resource id that getString resolves against this
                        // activity's context, so the text follows the current configuration.
                        String string = context.getString(UiStrings.INSTANCE.activityNotFound(context));
                        df.j.e(string, "getString(...)");
                        int n = ke.g_2.a;
                        h4_2.w(0, context, string).show();
                    } else {
                        String string2 = context.getString(UiStrings.INSTANCE.genericError(context));
                        df.j.e(string2, "getString(...)");
                        int n = ke.g_2.a;
                        h4_2.w(0, context, string2).show();
                    }
                    // Reached only after show() has been called; the cancellation path never gets
                    // here.
                    return unit;
                }
            }
            default: {
                n_2 unit2 = n_2.a;
                int i2 = AboutActivity.DEFAULT_VALUE;
                Context context2 = this.activity;
                Throwable it2 = (Throwable) obj;
                df.j.f(it2, "it");
                // Same rethrow as in the first branch: cancellation must reach the caller
                // untouched.
                if (it2 instanceof CancellationException) {
                    throw (CancellationException) it2;
                } else {
                    if (it2 instanceof ActivityNotFoundException) {
                        String string3 = context2.getString(UiStrings.INSTANCE.activityNotFound(context2));
                        df.j.e(string3, "getString(...)");
                        int n = ke.g_2.a;
                        h4_2.w(0, context2, string3).show();
                    } else {
                        String string4 = context2.getString(UiStrings.INSTANCE.genericError(context2));
                        df.j.e(string4, "getString(...)");
                        int n = ke.g_2.a;
                        h4_2.w(0, context2, string4).show();
                    }
                    return unit2;
                }
            }
        }
    }
}
