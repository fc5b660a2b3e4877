/*
 * Singleton marker for "all selected". Any AllSelection equals any other, so equality checks match
 * by type, not by identity.
 */
package app.device;

public final class AllSelection
{
    public static final AllSelection INSTANCE = new AllSelection();
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof AllSelection);
    }

    public final int hashCode() {
        return 906712410;
    }

    public final String toString() {
        return "ALL";
    }
}
