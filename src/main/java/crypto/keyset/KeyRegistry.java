/*
 * Snapshots four maps from one source object, so later edits to the source maps do not show in
 * this registry.
 */
package crypto.keyset;

import java.util.HashMap;

/**
 * Holds copies of the four maps taken from a builder.
 */
public final class KeyRegistry {
    public final HashMap keyManagers;
    public final HashMap privateKeyManagers;
    public final HashMap primitiveWrappers;
    public final HashMap keyDerivers;

    public KeyRegistry(k4.g_2 serviceHolder) {
        // Each copy is shallow and shares keys and values with the source; a field that is not a
        // HashMap fails the cast.
        this.keyManagers = new HashMap<>((HashMap) serviceHolder.A);
        this.privateKeyManagers = new HashMap<>((HashMap) serviceHolder.B);
        this.primitiveWrappers = new HashMap<>((HashMap) serviceHolder.C);
        this.keyDerivers = new HashMap<>((HashMap) serviceHolder.D);
    }
}
