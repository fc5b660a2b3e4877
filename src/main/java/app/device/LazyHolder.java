/*
 * Builds one static value when the class loads, via mi.b_2.D and a FactorySupplier.
 */
package app.device;

import app.ads.FactorySupplier;

public abstract class LazyHolder
{
    public static final Object lazy;

    static {
        lazy = mi.b_2.D(oe.e_2.NONE, new FactorySupplier(9));
    }

}
