package app.ads2

import app.prefs.AdConfigStore
import app.services.AdServiceHolder
import kotlinx.coroutines.withContext

class AdConfigLoader(
    val prefs: AdConfigStore,
    val serviceHolder: AdServiceHolder
) {

    suspend fun load() {
        prefs.registerKey("RUCIPRE2")
        prefs.registerKey("RUCIPOST2")
        prefs.registerKey("RUCISAVEPRE2")
        prefs.registerKey("RUCISAVEPOST2")
        // Order matters here. Sync follows only the first four registrations, and the remaining
        // keys are registered after it.
        prefs.sync()
        prefs.registerKey("ADS_START_COUNT2")
        prefs.registerKey("ADS_DELAY_DAYS2")
        prefs.registerKey("INTERADS_MIN_INTERVAL2")
        prefs.registerKey("FREE_RESO2")
        prefs.getString("ADVERT_MODELS2")
        prefs.getString("ADVERT_APPS2").split(";").toSet().toString()
        val settingsStore = serviceHolder.settingsStore
        settingsStore.loadAdSettings(SettingsTransform(prefs, 0))
        settingsStore.loadFeatureFlags(SettingsTransform(prefs, 1))
        // Read again after both settings loads have run.
        val advertModels = prefs.getString("ADVERT_MODELS2")
        // Entries are split on ";" and duplicates collapse in the set.
        val advertApps = prefs.getString("ADVERT_APPS2").split(";").toSet()
        // Both saves run on the store's own dispatcher.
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
