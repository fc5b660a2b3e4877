/*
 * Reads the ad-related remote config values and pushes them into the settings store of the service
 * holder. load() reads the keys, has the store apply two SettingsTransform functions, mode 0 for
 * AdSettings and mode 1 for FeatureFlags, and then saves the advert models string and the set of
 * advert apps on the store's dispatcher.
 */
package app.ads2

import app.async.AdSettings
import app.async.FeatureFlags
import app.services.AdServiceHolder
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.withContext

class AdConfigLoader(
    val prefs: FirebaseRemoteConfig,
    val serviceHolder: AdServiceHolder
) {

    suspend fun load() {
        prefs.getLong("RUCIPRE2")
        prefs.getLong("RUCIPOST2")
        prefs.getLong("RUCISAVEPRE2")
        prefs.getLong("RUCISAVEPOST2")
        // The values are read in the order SettingsTransform uses them; the height's key sits
        // after the first four.
        prefs.getDouble("ADS_MAX_HEIGHT2")
        prefs.getLong("ADS_START_COUNT2")
        prefs.getLong("ADS_DELAY_DAYS2")
        prefs.getLong("INTERADS_MIN_INTERVAL2")
        prefs.getLong("FREE_RESO2")
        prefs.getString("ADVERT_MODELS2")
        prefs.getString("ADVERT_APPS2").split(";").toSet().toString()
        val settingsStore = serviceHolder.settingsStore
        // SettingsTransform is one Function1 for both types, its mode picking the type.
        @Suppress("UNCHECKED_CAST")
        settingsStore.loadAdSettings(SettingsTransform(prefs, 0) as (AdSettings) -> AdSettings)
        @Suppress("UNCHECKED_CAST")
        settingsStore.loadFeatureFlags(SettingsTransform(prefs, 1) as (FeatureFlags) -> FeatureFlags)
        val advertModels = prefs.getString("ADVERT_MODELS2")
        // Splitting on ";" and then taking a set drops duplicates, so "a;b;a" is saved as {a, b}.
        val advertApps = prefs.getString("ADVERT_APPS2").split(";").toSet()
        // Both saves run on the store's dispatcher, and only after both transform loads have been
        // handed to the store.
        withContext(settingsStore.dispatcher) {
            settingsStore.saveAdvertModels(
                advertModels
            )
            settingsStore.saveAdvertApps(
                advertApps
            )
        }
    }

}
