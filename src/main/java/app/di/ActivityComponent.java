/*
 * Per-view-model dependency holder. It keeps the singleton parent and a SavedStateHandle, and
 * creates four ServiceProviders with indexes 0 to 3, each building one view model on get().
 * getHiltViewModelMap exposes those providers under the view model class names.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.Provider;

import java.util.HashMap;
import java.util.Map;

public final class ActivityComponent implements GeneratedComponent {

    public final SingletonComponent parent;

    /**
     * Reaches LanguageViewModel and ResolutionViewModel through ServiceProvider cases 2 and 3.
     */
    public final SavedStateHandle dataStore;

    public final ServiceProvider appStateProvider;

    public final ServiceProvider themeProvider;

    public final ServiceProvider cacheProvider;

    public final ServiceProvider settingsProvider;

    public ActivityComponent(SingletonComponent parent, SubComponent serviceComponent, SavedStateHandle dataStore) {
        this.parent = parent;
        this.dataStore = dataStore;
        // These providers are not DoubleCheck-wrapped, so each get() constructs a new view model.
        // Both arguments lead to the same parent, since ServiceProvider also reads it back as
        // module.parent.
        this.appStateProvider = new ServiceProvider(parent, this, 0);
        this.themeProvider = new ServiceProvider(parent, this, 1);
        this.cacheProvider = new ServiceProvider(parent, this, 2);
        this.settingsProvider = new ServiceProvider(parent, this, 3);
    }

    /** The view model providers by view model class name, in ServiceProvider's index order. */
    public Map<String, Provider> getHiltViewModelMap() {
        // A new map is built on every call, so a caller may change it without affecting later
        // calls.
        Map<String, Provider> map = new HashMap<>();
        map.put("app.about.MainViewModel", appStateProvider);
        map.put("app.settings2.SettingsViewModel", themeProvider);
        map.put("app.locale.LanguageViewModel", cacheProvider);
        map.put("app.pixels.sync.ResolutionViewModel", settingsProvider);
        return map;
    }

}
