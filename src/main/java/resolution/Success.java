/*
 * Resolution state that carries the name of a resolution. Equality, hashing and toString all go by
 * that name.
 */
package resolution;

import kotlin.jvm.internal.Intrinsics;

public final class Success extends ResolutionState {
    public final String resoName;

    public Success(String resoName) {
        this.resoName = resoName;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Success)) {
            return false;
        }
        Success success = (Success) o;
        // Intrinsics.areEqual counts two nulls as equal and otherwise calls equals.
        if (!Intrinsics.areEqual(this.resoName, success.resoName)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.resoName.hashCode();
    }

    public final String toString() {
        return "Success(resoName=" + this.resoName + ')';
    }
}
