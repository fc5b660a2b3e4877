/*
 * Keeps owner.z as flags, read once at construction and cast to StateFlag.
 */
package app.state;

import pg.g_2;

public final class StateHolder {
    public final StateFlag flags;

    public StateHolder(g_2 owner) {
        this.flags = (StateFlag) owner.z;
    }
}
