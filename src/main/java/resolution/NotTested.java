package resolution;

import df.j;

public final class NotTested extends ResolutionState {
    public final String resoId;

    public NotTested(String resoId) {
        j.f(resoId, "resoId");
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
        if (!j.b(this.resoId, notTested.resoId)) {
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
