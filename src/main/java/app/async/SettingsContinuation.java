/*
 * Writes boolean settings through an h1.a_2 passed in as value. Kind 0, built from a
 * SettingsStore, saves the current resolution as lastWorkingReso and sets restoreLastWorking when
 * reset is true; when reset is false it only clears restoreLastWorking. Kind 1, built from an
 * h1.d_2 key, stores reset under that key. k calls l for a fresh instance, then runs s on it.
 */
package app.async;

import o7.y3_2;

public final class SettingsContinuation extends ue.h_2 implements cf.c_2 {

    public final int kind;
    public Object value;
    public final boolean reset;

    /**
     * Holds either the SettingsStore (kind 0) or the h1.d_2 key (kind 1), and s casts it according
     * to kind.
     */
    public final Object source;

    public SettingsContinuation(h1.d_2 setting, boolean z, se.c_2 continuation) {
        super(2, continuation);
        kind = 1;
        source = setting;
        reset = z;
    }

    public SettingsContinuation(boolean z, SettingsStore settingsStore, se.c_2 continuation) {
        super(2, continuation);
        kind = 0;
        reset = z;
        source = settingsStore;
    }

    @Override
    public final Object k(Object param1, Object param2) {
        oe.n_2 unit = oe.n_2.a;
        // Both branches are identical: the result of s is dropped and oe.n_2.a is returned.
        switch (kind) {
            case 0:
                ((SettingsContinuation)this.l((h1.a_2) param1, (se.c_2)param2)).s(unit);
                return unit;
            default:
                ((SettingsContinuation)this.l((h1.a_2) param1, (se.c_2)param2)).s(unit);
                return unit;
        }
    }

    @Override
    public final se.c_2 l(Object input, se.c_2 completion) {
        SettingsContinuation settingsContinuation;
        // Rebuilds through the constructor that matches this kind, so source and reset carry over
        // to the copy.
        switch (kind) {
            case 0:
                settingsContinuation = new SettingsContinuation(reset, (SettingsStore) source, completion);
                settingsContinuation.value = input;
                return settingsContinuation;
            default:
                settingsContinuation = new SettingsContinuation((h1.d_2) source, reset, completion);
                settingsContinuation.value = input;
                return settingsContinuation;
        }
    }

    @Override
    public final Object s(Object object) {
        oe.n_2 unit = oe.n_2.a;

        h1.a_2 suspendLambda;
        switch (this.kind) {
            case 0:
                suspendLambda = (h1.a_2)this.value;
                y3_2.Z(object);
                if (this.reset) {
                    // Both writes happen in this order, and the resolution is stored as its
                    // toString text.
                    suspendLambda.e(SettingsStore.lastWorkingReso, ((SettingsStore)this.source).getResoUtil().getCurrentResolution().toString());
                    suspendLambda.e(SettingsStore.restoreLastWorking, true);
                } else {
                    suspendLambda.e(SettingsStore.restoreLastWorking, false);
                }

                return unit;
            default:
                suspendLambda = (h1.a_2)this.value;
                y3_2.Z(object);
                suspendLambda.e((h1.d_2)this.source, this.reset);
                return unit;
        }
    }
}
