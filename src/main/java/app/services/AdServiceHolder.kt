package app.services

import app.ads2.AdConfigLoader
import app.async.SettingsStore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The app's Remote Config. refresh fetches it; after a successful fetch its ad values are copied
 * into the settings.
 */
class AdServiceHolder(val settingsStore: SettingsStore, val scope: CoroutineScope) {

    /** Fetches again at most every 40000 s. */
    val configStore = lazy {
        FirebaseRemoteConfig.getInstance().also {
            it.setConfigSettingsAsync(
                FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(40000L).build()
            )
        }
    }

    fun refresh() {
        configStore.value.fetchAndActivate().addOnCompleteListener { task ->
            // The ad config is loaded only after a successful fetch; a failed one is ignored.
            if (task.isSuccessful) {
                scope.launch { AdConfigLoader(configStore.value, this@AdServiceHolder).load() }
            }
        }
    }
}
