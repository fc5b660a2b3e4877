// Stand-in for Firebase Remote Config's FirebaseRemoteConfig: fetches nothing, so every value is its default.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private FirebaseRemoteConfig() {}

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Nothing is fetched, so no interval applies; the settings are taken at once. */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** No server can be reached: the fetch fails, as it does offline, and nothing is activated. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forException(new Exception("No Remote Config server to fetch from."));
    }

    // No value was fetched and no default was given, so each read gives its type's default.
    public String getString(String key) {
        return "";
    }

    public long getLong(String key) {
        return 0L;
    }

    public double getDouble(String key) {
        return 0.0;
    }
}
