/*
 * Supplies one of three AboutActivity values through a() of cf.a_2, picked by the mode given at
 * construction: mode 0 returns l(), mode 1 returns c(), and any other mode returns b().
 */
package app.about;

import com.brabetra.pixels.ui.about.AboutActivity;

public final class ActivityValueSupplier implements cf.a_2 {

    public final AboutActivity activity;

    public final int mode;

    public ActivityValueSupplier(AboutActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object a() {
        switch (this.mode) {
            case 0: {
                return this.activity.l();
            }
            case 1: {
                return this.activity.c();
            }
            default: {
                return this.activity.b();
            }
        }
    }
}
