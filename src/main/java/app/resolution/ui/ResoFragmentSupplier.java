/*
 * Returns one of three values read from the fragment's O() result each time a() is called: c() for
 * kind 0, b() for kind 1 and l() for every other kind.
 */
package app.resolution.ui;

import cf.a_2;

import df.l_2;

public final class ResoFragmentSupplier extends l_2 implements a_2 {
    public final int kind;

    public final BaseActivity fragment;

    public ResoFragmentSupplier(BaseActivity baseActivity, int i) {
        super(0);
        this.kind = i;
        this.fragment = baseActivity;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                return this.fragment.O().c();
            case 1:
                return this.fragment.O().b();
            default:
                return this.fragment.O().l();
        }
    }
}
