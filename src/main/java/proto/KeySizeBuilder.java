/*
 * Hands the given ja.v_2 message to its superclass. a() returns the inherited field z, and clone()
 * delegates to d_3().
 */
package proto;

import ja.p0_2;
import ja.t_2;
import ja.v_2;

public final class KeySizeBuilder extends t_2 implements p0_2 {
    public KeySizeBuilder(v_2 message) {
        super(message);
    }

    @Override
    public final v_2 a() {
        return z;
    }

    @Override
    public final Object clone() {
        return d_3();
    }
}
