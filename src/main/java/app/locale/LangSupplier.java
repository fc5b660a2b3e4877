/*
 * Returns a value from the LanguageActivity chosen by kind: 0 and 1 each pick their own activity
 * call, and any other kind falls through to a third.
 */
package app.locale;

import com.brabetra.pixels.ui.lang.LanguageActivity;

public final class LangSupplier implements cf.a_2 {
    public final int kind;
    public final LanguageActivity activity;


    public LangSupplier(LanguageActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object a() {
        // kind is fixed at construction, so a given supplier always takes the same branch.
        switch (kind) {
            case 0: {
                return activity.l();
            }
            case 1: {
                return activity.c();
            }
            default: {
                return activity.b();
            }
        }
    }

}
