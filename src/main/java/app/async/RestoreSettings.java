/*
 * Holds a ResolutionDetails and an enabled flag, compared by value; details may be null.
 */
package app.async;

import com.brabetra.pixels.data.room.model.ResolutionDetails;

public final class RestoreSettings {
    public final boolean enabled;
    public final ResolutionDetails details;

    public RestoreSettings(ResolutionDetails details, boolean enabled) {
        this.enabled = enabled;
        this.details = details;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof RestoreSettings)) return false;
        RestoreSettings restoreSettings = (RestoreSettings)obj;
        if (this.enabled != restoreSettings.enabled) return false;
        // areEqual treats two null details as equal.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.details, restoreSettings.details)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int n = Boolean.hashCode(this.enabled) * 31;
        // Example: enabled true with null details gives 1231 * 31 + 0 = 38161.
        return n + (this.details == null ? 0 : this.details.hashCode());
    }

    @Override
    public String toString() {
        // The text is fixed, so field values never appear in the result.
        return "RestoreSettings(\u2588\u2588)";
    }
}
