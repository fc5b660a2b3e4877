/*
 * Resolution state that carries the name of the applied resolution. Equality, hashing and toString
 * all go by that one name.
 */
package resolution;

import kotlin.jvm.internal.Intrinsics;

public final class CurrentlyApplied extends ResolutionState {
    public final String resoName;

    public CurrentlyApplied(String resoName) {
        this.resoName = resoName;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CurrentlyApplied)) {
            return false;
        }
        CurrentlyApplied currentlyApplied = (CurrentlyApplied) other;
        // Intrinsics.areEqual counts two nulls as equal and otherwise calls equals.
        if (!Intrinsics.areEqual(this.resoName, currentlyApplied.resoName)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.resoName.hashCode();
    }

    public final String toString() {
        return "CurrentlyApplied(resoName=" + this.resoName + ')';
    }
}
