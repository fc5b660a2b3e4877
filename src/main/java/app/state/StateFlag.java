/*
 * Holds one enabled flag fixed at construction; the r2 owner argument is not stored.
 */
package app.state;

import m2.r2;

public final class StateFlag {
    public final boolean enabled;

    public StateFlag(boolean enabled, r2 owner) {
        this.enabled = enabled;
    }
}
