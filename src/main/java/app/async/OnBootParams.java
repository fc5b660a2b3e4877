/*
 * An immutable triple of two booleans and a nullable ResolutionDetails, compared and hashed field
 * by field.
 */
package app.async;

import com.brabetra.pixels.data.room.model.ResolutionDetails;
import kotlin.jvm.internal.Intrinsics;

public final class OnBootParams {
    public final boolean enabled;
    public final ResolutionDetails resolution;
    public final boolean showAds;

    public OnBootParams(boolean enabled, ResolutionDetails resolution, boolean showAds) {
        this.enabled = enabled;
        this.resolution = resolution;
        this.showAds = showAds;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OnBootParams)) {
            return false;
        }
        OnBootParams other = (OnBootParams) obj;
        if (this.enabled != other.enabled) {
            return false;
        }
        // Intrinsics.areEqual accepts null, so two instances with a null resolution are equal, and
        // a null never equals a present value.
        if (!Intrinsics.areEqual(this.resolution, other.resolution)) {
            return false;
        }
        return this.showAds == other.showAds;
    }

    public final int hashCode() {
        int num = Boolean.hashCode(this.enabled) * 31;
        ResolutionDetails resolutionDetails = this.resolution;
        // A null resolution contributes 0. enabled, resolution and showAds are folded in that
        // order with multiplier 31, matching what equals compares.
        return Boolean.hashCode(this.showAds) + ((num + (resolutionDetails == null ? 0 : resolutionDetails.hashCode())) * 31);
    }

    public final String toString() {
        return "OnBootParams(██)";
    }
}
