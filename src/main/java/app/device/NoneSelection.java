package app.device;

/**
 * The rule that selects no item: the sibling of AllSelection.
 */
public final class NoneSelection
{
    public static final NoneSelection INSTANCE = new NoneSelection();
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof NoneSelection);
    }

    public final int hashCode() {
        return 2402104;
    }

    public final String toString() {
        return "NONE";
    }
}
