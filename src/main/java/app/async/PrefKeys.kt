package app.async

/**
 * SettingsStore's keys that the settings screen's preferences are stored under: the dark-mode
 * choice ("0" light, "1" dark), whether it follows the system, the preview duration in seconds,
 * and the models and apps of the "Other apps" card.
 */
enum class PrefKeys(val key: String) {
    hzMode(SettingsStore.darkMode.name),
    darkMode(SettingsStore.darkModeAuto.name),
    assistant(SettingsStore.previewDuration.name),
    maxHzModels(SettingsStore.advertModels.name),
    otherApps(SettingsStore.advertApps.name),
}
