/*
 * Function0 that returns, by i, activity.l() for 0, activity.c() for 1 and activity.b() for any
 * other value, so one class serves three getters.
 */
package app.pixels.sync;

import com.brabetra.pixels.ui.main.MainActivity;

import kotlin.jvm.functions.Function0;

public final class ActivityValueSupplier implements Function0
{
    public final int i;
    public final MainActivity activity;

    public ActivityValueSupplier(MainActivity activity, int i) {
        this.i = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (i) {
            case 0:
                return activity.l();
            case 1:
                return activity.c();
            default:
                return activity.b();
        }
    }
}
