/*
 * Resolution state for a resolution identified by resoId. Equality, hashing and toString all go by
 * that id.
 */
package resolution;

import kotlin.jvm.internal.Intrinsics;

public final class NotTested extends ResolutionState {
    public final String resoId;

    public NotTested(String resoId) {
        // Rejecting a null id here lets hashCode call resoId.hashCode() without its own check.
        Intrinsics.checkNotNullParameter(resoId, "resoId");
        this.resoId = resoId;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NotTested)) {
            return false;
        }
        NotTested notTested = (NotTested) other;
        if (!Intrinsics.areEqual(this.resoId, notTested.resoId)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.resoId.hashCode();
    }

    public final String toString() {
        return "NotTested(resoId=" + this.resoId + ')';
    }
}
