/*
 * An immutable set of twelve feature settings, eight booleans and four ints, with field-by-field
 * equals and hashCode and a masked copy helper. Variant 1 of ResolutionDetailsCollector stores
 * every field under keys whose names differ from the field names, such as adsEnabled under
 * doneReview.
 */
package app.async;

import app.util.HashUtils;

public final class FeatureFlags {
    public final boolean adsEnabled;
    public final int bannerMode;
    public final boolean darkMode;
    public final boolean debugMode;
    public final int interval;
    public final int maxCount;
    public final boolean notifications;
    public final int sampleRate;
    public final boolean showOnBoot;
    public final boolean showOnCharge;
    public final boolean showOnResume;
    public final boolean showOnUnlock;

    /**
     * Parameters follow the field order that equals, hashCode and copy$default rely on; no value
     * is checked.
     */
    public FeatureFlags(boolean adsEnabled, int bannerMode, boolean showOnBoot, boolean showOnResume,
                        boolean showOnUnlock, boolean showOnCharge, int sampleRate, boolean notifications,
                        int interval, int maxCount, boolean darkMode,
            boolean debugMode) {
        this.adsEnabled = adsEnabled;
        this.bannerMode = bannerMode;
        this.showOnBoot = showOnBoot;
        this.showOnResume = showOnResume;
        this.showOnUnlock = showOnUnlock;
        this.showOnCharge = showOnCharge;
        this.sampleRate = sampleRate;
        this.notifications = notifications;
        this.interval = interval;
        this.maxCount = maxCount;
        this.darkMode = darkMode;
        this.debugMode = debugMode;
    }

    // Flags not set in the mask take true (booleans) or the given value (ints); unmasked fields are kept
    public static FeatureFlags copy$default(FeatureFlags target, int bannerMode, int maxCount, int flags) {
        return new FeatureFlags((flags & 1) != 0 ? target.adsEnabled : true,
                (flags & 2) != 0 ? target.bannerMode : bannerMode,
                (flags & 4) != 0 ? target.showOnBoot : true,
                (flags & 8) != 0 ? target.showOnResume : true,
                target.showOnUnlock,
                target.showOnCharge,
                target.sampleRate,
                target.notifications,
                target.interval,
                (flags & 512) != 0 ? target.maxCount : maxCount,
                (flags & 1024) != 0 ? target.darkMode : true,
                (flags & 2048) != 0 ? target.debugMode : true);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FeatureFlags)) {
            return false;
        }
        FeatureFlags other = (FeatureFlags) obj;
        if (this.adsEnabled != other.adsEnabled) {
            return false;
        }
        if (this.bannerMode != other.bannerMode) {
            return false;
        }
        if (this.showOnBoot != other.showOnBoot) {
            return false;
        }
        if (this.showOnResume != other.showOnResume) {
            return false;
        }
        if (this.showOnUnlock != other.showOnUnlock) {
            return false;
        }
        if (this.showOnCharge != other.showOnCharge) {
            return false;
        }
        if (this.sampleRate != other.sampleRate) {
            return false;
        }
        if (this.notifications != other.notifications) {
            return false;
        }
        if (this.interval != other.interval) {
            return false;
        }
        if (this.maxCount != other.maxCount) {
            return false;
        }
        if (this.darkMode != other.darkMode) {
            return false;
        }
        return this.debugMode == other.debugMode;
    }

    public final int hashCode() {
        // Folds the fields in constructor order with multiplier 31, passing the booleans from
        // showOnBoot to darkMode through HashUtils.hashWithBoolean. Every field that equals compares feeds
        // into the result.
        int adsEnabledHash = Boolean.hashCode(this.adsEnabled) * 31;
        int flagsHash = HashUtils.hashWithBoolean(HashUtils.hashWithBoolean(HashUtils.hashWithBoolean(HashUtils.hashWithBoolean(
                (Integer.hashCode(this.bannerMode) + adsEnabledHash) * 31, 31, this.showOnBoot), 31,
                this.showOnResume), 31, this.showOnUnlock), 31, this.showOnCharge);
        int notificationsHash = HashUtils.hashWithBoolean((Integer.hashCode(this.sampleRate) + flagsHash) * 31, 31, this.notifications);
        int intervalHash = (Integer.hashCode(this.interval) + notificationsHash) * 31;
        int darkModeHash = HashUtils.hashWithBoolean((Integer.hashCode(this.maxCount) + intervalHash) * 31, 31, this.darkMode);
        return Boolean.hashCode(this.debugMode) + darkModeHash;
    }

    public final String toString() {
        return "PixelPrefs(██)";
    }
}
