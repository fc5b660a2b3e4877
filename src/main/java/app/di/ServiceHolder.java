/*
 * Component that injects a SettingsFragment from the singleton component. It supplies preferences
 * from preferencesDataSourceProvider, the shared store from remoteSource, and a theme helper built
 * from the application context and dataStoreProvider. Both constructors keep only the singleton
 * reference.
 */
package app.di;

import app.fenmevia.ResoInjector;

import app.resolution.ui.ResoHiltComponent;

import app.settings2.SettingsFragment;
import app.settings2.SettingsInjector;

import androidx.datastore.core.DataStore;

import app.async.ResolutionRepository;

import dagger.hilt.internal.GeneratedComponent;

import prefs.store.ObservablePrefStore;

import static dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext;

public final class ServiceHolder implements ResoInjector, ResoHiltComponent, SettingsInjector, GeneratedComponent {

    public final SingletonComponent singleton;

    public ServiceHolder(SingletonComponent singleton) {
        this.singleton = singleton;
    }

    public ServiceHolder(SingletonComponent singleton, AppComponent activity) {
        this.singleton = singleton;
    }

    @Override
    public void injectSettingsFragment(SettingsFragment fragment) {
        fragment.setPrefs((ObservablePrefStore) singleton.preferencesDataSourceProvider.get());
        fragment.setSharedStore((ResolutionRepository) singleton.remoteSource.get());
        // The helper type shares this class's simple name, so it is written with its full package
        // path. A new helper is built for each injection, while its DataStore comes from a cached
        // singleton provider.
        fragment.setThemeHelper(new app.ui.support.ServiceHolder(provideContext(singleton.applicationContextModule), (DataStore) singleton.dataStoreProvider.get()));
    }

}
