package app.settings2

/** The fragment component's injector of SettingsFragment's fields. */
interface SettingsInjector {
    fun injectSettingsFragment(fragment: SettingsFragment)
}
