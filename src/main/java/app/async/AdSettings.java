/*
 * An immutable value object holding twelve ad-related settings, with field-by-field equality and
 * hashing and a copy helper driven by a mask. Variant 0 of ResolutionDetailsCollector writes
 * eleven of these fields to preference keys whose names differ from the field names; for example,
 * adSize goes to switchCountInterad and expiresAt to ltIaShown, and lastShownAt is not written at
 * all.
 */
package app.async;

public final class AdSettings {
    public final int adCount;
    public final int adSize;
    public final int cacheSize;
    public final float density;
    /**
     * A long, like lastShownAt; the other counters are int and density is a float. The preference
     * values in ResolutionDetailsCollector follow the same split.
     */
    public final long expiresAt;
    public final long lastShownAt;
    public final int maxAdsPerScreen;
    public final int placement;
    public final int priority;
    public final int refreshSeconds;
    public final int retryLimit;
    public final int timeoutMillis;

    /**
     * Arguments are stored as given, with no range checks.
     */
    public AdSettings(int adSize, int adCount, int refreshSeconds, int maxAdsPerScreen, int cacheSize, int retryLimit, float density, int placement, long lastShownAt, int timeoutMillis, long expiresAt, int priority) {
        this.adSize = adSize;
        this.adCount = adCount;
        this.refreshSeconds = refreshSeconds;
        this.maxAdsPerScreen = maxAdsPerScreen;
        this.cacheSize = cacheSize;
        this.retryLimit = retryLimit;
        this.density = density;
        this.placement = placement;
        this.lastShownAt = lastShownAt;
        this.timeoutMillis = timeoutMillis;
        this.expiresAt = expiresAt;
        this.priority = priority;
    }

    // lastShownAt is always taken from target
    public static AdSettings copy$default(AdSettings target, int adSize, int adCount, int refreshSeconds, int maxAdsPerScreen, int cacheSize, int retryLimit, float density, int placement, int timeoutMillis, long expiresAt, int priority, int mask) {
        return new AdSettings((mask & 1) != 0 ? target.adSize : adSize, (mask & 2) != 0 ? target.adCount : adCount, (mask & 4) != 0 ? target.refreshSeconds : refreshSeconds, (mask & 8) != 0 ? target.maxAdsPerScreen : maxAdsPerScreen, (mask & 16) != 0 ? target.cacheSize : cacheSize, (mask & 32) != 0 ? target.retryLimit : retryLimit, (mask & 64) != 0 ? target.density : density, (mask & 128) != 0 ? target.placement : placement, target.lastShownAt, (mask & 512) != 0 ? target.timeoutMillis : timeoutMillis, (mask & 1024) != 0 ? target.expiresAt : expiresAt, (mask & 2048) != 0 ? target.priority : priority);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdSettings)) {
            return false;
        }
        AdSettings adSettings = (AdSettings) obj;
        if (this.adSize != adSettings.adSize) {
            return false;
        }
        if (this.adCount != adSettings.adCount) {
            return false;
        }
        if (this.refreshSeconds != adSettings.refreshSeconds) {
            return false;
        }
        if (this.maxAdsPerScreen != adSettings.maxAdsPerScreen) {
            return false;
        }
        if (this.cacheSize != adSettings.cacheSize) {
            return false;
        }
        if (this.retryLimit != adSettings.retryLimit) {
            return false;
        }
        // Uses Float.compare rather than ==, so two NaN densities count as equal and 0.0f differs
        // from -0.0f.
        if (Float.compare(this.density, adSettings.density) != 0) {
            return false;
        }
        if (this.placement != adSettings.placement) {
            return false;
        }
        if (this.lastShownAt != adSettings.lastShownAt) {
            return false;
        }
        if (this.timeoutMillis != adSettings.timeoutMillis) {
            return false;
        }
        if (this.expiresAt != adSettings.expiresAt) {
            return false;
        }
        return this.priority == adSettings.priority;
    }

    /**
     * Folds all twelve fields in constructor order with multiplier 31, the same fields equals
     * checks. Float.hashCode agrees with the Float.compare test in equals.
     */
    public final int hashCode() {
        int result = Integer.hashCode(this.adSize) * 31;
        result = (Integer.hashCode(this.adCount) + result) * 31;
        result = (Integer.hashCode(this.refreshSeconds) + result) * 31;
        result = (Integer.hashCode(this.maxAdsPerScreen) + result) * 31;
        result = (Integer.hashCode(this.cacheSize) + result) * 31;
        result = (Integer.hashCode(this.retryLimit) + result) * 31;
        result = (Float.hashCode(this.density) + result) * 31;
        result = (Integer.hashCode(this.placement) + result) * 31;
        result = (Long.hashCode(this.lastShownAt) + result) * 31;
        result = (Integer.hashCode(this.timeoutMillis) + result) * 31;
        result = (Long.hashCode(this.expiresAt) + result) * 31;
        return Integer.hashCode(this.priority) + result;
    }

    public final String toString() {
        return "AdsPrefs(██)";
    }
}
