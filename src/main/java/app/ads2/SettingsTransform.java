package app.ads2;

import app.async.AdSettings;
import app.async.FeatureFlags;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import kotlin.jvm.functions.Function1;

/**
 * Function1 whose mode picks the type it rebuilds. Mode 0 expects AdSettings and any other mode
 * expects FeatureFlags, so passing the other type throws ClassCastException.
 */
public final class SettingsTransform implements Function1 {
    public final int mode;

    public final FirebaseRemoteConfig settingsSource;

    public SettingsTransform(FirebaseRemoteConfig settingsSource, int mode) {
        this.mode = mode;
        this.settingsSource = settingsSource;
    }

    // Copies the current settings, overriding them with values from the config store.
    @Override
    public final Object invoke(Object current) {
        switch (mode) {
            case 0: {
                AdSettings s = (AdSettings)current;
                // Each long from the store is narrowed with an int cast, which keeps only the low
                // 32 bits of out-of-range values. The mask keeps the two counters, the install
                // date and the last interstitial time.
                return AdSettings.copy$default(s, 0, 0, (int) settingsSource.getLong("RUCIPRE2"), (int) settingsSource.getLong("RUCIPOST2"), (int) settingsSource.getLong("RUCISAVEPRE2"), (int) settingsSource.getLong("RUCISAVEPOST2"), (float) settingsSource.getDouble("ADS_MAX_HEIGHT2"), (int) settingsSource.getLong("ADS_START_COUNT2"), (int) settingsSource.getLong("ADS_DELAY_DAYS2"), 0L, (int) settingsSource.getLong("INTERADS_MIN_INTERVAL2"), 1283);
            }

            default: {
                FeatureFlags s = (FeatureFlags)current;
                // Only FREE_RESO2 comes from the store; the mask keeps every other field.
                return FeatureFlags.copy$default(s, 0, (int) settingsSource.getLong("FREE_RESO2"), 3583);
            }
        }
    }

}
