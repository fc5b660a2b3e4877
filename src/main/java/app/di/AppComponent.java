/*
 * Activity-level component built from the singleton and sub components. inject checks the runtime
 * type of the object it is given and sets its fields from singleton providers or from fresh
 * instances. buildPipeline lists the four view model class names that ActivityComponent maps to
 * providers. A cached LanguageAdapter provider lives here for LanguageActivity.
 */
package app.di;

import app.resolution2.ResolutionManager;
import app.resolution3.ResolutionAdapter;
import app.resolution3.ResolutionDiffCallback;

import app.async.ResolutionRepository;

import com.brabetra.pixels.ui.Activator;
import com.brabetra.pixels.ui.lang.LanguageActivity;
import com.brabetra.pixels.ui.main.MainActivity;

import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import java.util.HashMap;
import java.util.Map;

import language.LanguageAdapter;

public final class AppComponent implements GeneratedComponent {

    public final SingletonComponent singletonComponent;

    public final SubComponent subComponent;

    public final AppComponent self = this;

    /**
     * FactoryProvider kind 0 builds a LanguageAdapter and DoubleCheck caches the first one, so
     * every LanguageActivity injected through this component gets the same adapter.
     */
    public final Provider cachedService;

    public AppComponent(SingletonComponent singletonComponent, SubComponent subComponent) {
        this.singletonComponent = singletonComponent;
        this.subComponent = subComponent;
        // The provider is wrapped once here, so every reader of this field shares the same Provider.
        this.cachedService = DoubleCheck.provider(new FactoryProvider(0));
    }

    /** The names of the view models that ActivityComponent builds. */
    public final Map<String, Boolean> buildPipeline() {
        // Four class-name keys, each paired with true.
        Map<String, Boolean> entries = new HashMap<>();
        entries.put("app.about.MainViewModel", true);
        entries.put("app.settings2.SettingsViewModel", true);
        entries.put("app.locale.LanguageViewModel", true);
        entries.put("app.pixels.sync.ResolutionViewModel", true);
        return entries;
    }

    /** Sets the @Inject fields of an activity that has them. */
    public final void inject(Object activity) {
        // Types are tested in this order and only the first match is filled; an object of none of
        // these types is left unchanged.
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            // The singleton provider returns one shared ResolutionManager, the same one Activator
            // receives below.
            mainActivity.resoUtil = (ResolutionManager) singletonComponent.resolutionManagerProvider.get();
            // Unlike the other injected values, the adapter and its diff callback are built anew
            // for each injection.
            mainActivity.resolutionsAdapter = new ResolutionAdapter(new ResolutionDiffCallback());
        } else if (activity instanceof Activator) {
            Activator activator = (Activator) activity;
            // remoteSource is the ModuleProvider with index 0 in SingletonComponent.
            activator.resolutionRepository = (ResolutionRepository) singletonComponent.remoteSource.get();
            activator.resolutionManager = (ResolutionManager) singletonComponent.resolutionManagerProvider.get();
        } else if (activity instanceof LanguageActivity) {
            ((LanguageActivity) activity).adapter = (LanguageAdapter) cachedService.get();
        }
    }

}
