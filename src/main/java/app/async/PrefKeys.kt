package app.async

/**
 * Keys of the settings screen's preferences in the "settings" DataStore, the same names as
 * SettingsStore's keys: the dark-mode choice ("0" light, "1" dark), whether it follows the system,
 * the preview duration in seconds, and the models and apps of the "Other apps" card.
 */
enum class PrefKeys(val key: String) {
    hzMode("darkMode"),
    darkMode("darkModeAuto"),
    assistant("previewDuration"),
    maxHzModels("advert_models"),
    otherApps("advert_apps"),
}
