/*
 * Builds one view model per get(), chosen by the index given at construction: 0 is MainViewModel,
 * 1 SettingsViewModel, 2 LanguageViewModel and 3 ResolutionViewModel, matching the keys
 * ActivityComponent maps. Shared pieces come from the cached providers of SingletonComponent.
 * Helper objects such as LanguageSettings, ServiceHolder, PurchaseManager and ConsentHelper are
 * created fresh on each call. Any other index ends in AssertionError.
 */
package app.di;

import app.async.ResolutionRepository;
import app.async.SettingsStore;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.lifecycle.SavedStateHandle;

import app.billing.PurchaseManager;

import app.ui.support.ServiceHolder;

import app.resolution2.ResolutionManager;

import app.ads.ConsentHelper;

import app.settings3.LanguageSettings;

import app.settings3.EmptyModule;

import app.about.MainViewModel;
import app.locale.LanguageViewModel;
import app.pixels.sync.ResolutionViewModel;
import app.settings2.SettingsViewModel;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import static dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext;

public final class ServiceProvider implements Provider {

    public final SingletonComponent component;

    public final ActivityComponent moduleComponent;

    public final int index;

    public ServiceProvider(SingletonComponent component, ActivityComponent moduleComponent, int index) {
        this.component = component;
        this.moduleComponent = moduleComponent;
        this.index = index;
    }

    @Override
    public final Object get() {
        ActivityComponent module = this.moduleComponent;
        // ActivityComponent passes its parent as component too, so singleton and component are the
        // same object for the providers it builds, and the cases below use them interchangeably.
        SingletonComponent singleton = module.parent;
        SingletonComponent component = this.component;
        // holder is the application context taken from the ApplicationContextModule of the
        // singleton.
        Context holder = provideContext(component.applicationContextModule);

        switch (this.index) {
            case 0: {
                ServiceHolder hilt = new ServiceHolder(provideContext(singleton.applicationContextModule), (DataStore) singleton.dataStoreProvider.get());
                return new MainViewModel(holder, hilt);
            }
            case 1: {
                // LanguageSettings here is backed by the bitmapCache DataStore, the same provider
                // case 2 uses, so both view models read one cached DataStore instance.
                LanguageSettings baseObserver = new LanguageSettings(provideContext(singleton.applicationContextModule), (DataStore) singleton.bitmapCache.get());
                return new SettingsViewModel(holder, baseObserver);
            }
            case 2: {
                LanguageSettings remoteSource = new LanguageSettings(holder, (DataStore) component.bitmapCache.get());
                // Besides the settings, LanguageViewModel receives the SavedStateHandle of the
                // activity component and the singleton historyStore value cast to EmptyModule.
                return new LanguageViewModel(remoteSource, module.dataStore, (EmptyModule) component.historyStore.get());
            }
            case 3: {
                ResolutionRepository resoRepository = (ResolutionRepository) component.remoteSource.get();
                Context appContext = provideContext(singleton.applicationContextModule);
                // The scope from the default dispatcher is combined with a fresh job, and only the
                // rewrapped scope2 reaches PurchaseManager.
                CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());
                // With a null parent the supervisor job stands alone, and a failing child of it
                // does not cancel its siblings.
                kotlinx.coroutines.CompletableJob job = SupervisorKt.SupervisorJob(null);
                // CoroutineScope(...) adds a Job when the context has none, and plus replaces that
                // Job with the supervisor, so scope2 runs on the default dispatcher under the
                // supervisor job.
                kotlin.coroutines.CoroutineContext context = scope.getCoroutineContext().plus(job);
                CoroutineScope scope2 = CoroutineScopeKt.CoroutineScope(context);
                PurchaseManager billingManager = new PurchaseManager(appContext, scope2);
                SettingsStore settingsStore = (SettingsStore) component.settingsGateway.get();
                ResolutionManager resolutionRepository = (ResolutionManager) component.resolutionManagerProvider.get();
                ServiceHolder baseObserver2 = new ServiceHolder(provideContext(singleton.applicationContextModule), (DataStore) singleton.dataStoreProvider.get());
                Context context3 = holder;
                SavedStateHandle dataStore = module.dataStore;
                // A new ConsentHelper is built per view model, unlike the cached singleton values
                // read above.
                ConsentHelper consentHelper = new ConsentHelper(provideContext(singleton.applicationContextModule));
                return new ResolutionViewModel(resoRepository, billingManager, settingsStore, resolutionRepository, baseObserver2, context3, dataStore, consentHelper);
            }
            default: {
                // The message carries the index that matched no case.
                throw new AssertionError(this.index);
            }
        }
    }
}
