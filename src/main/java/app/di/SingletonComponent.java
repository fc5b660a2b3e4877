/*
 * Application-wide component. It wraps nine ModuleProvider instances, with indexes 0 to 8, in
 * DoubleCheck, so each yields one instance on its first get() and reuses it afterwards. The other
 * components read their shared dependencies from these fields.
 */
package app.di;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class SingletonComponent implements GeneratedComponent {

    public final ApplicationContextModule applicationContextModule;

    public final SingletonComponent self = this;

    public final Provider resoRoomDatabaseProvider;

    public final Provider bitmapCache;

    public final Provider remoteSource;

    public final Provider preferencesDataSourceProvider;

    public final Provider contextHelperProvider;

    public final Provider resolutionManagerProvider;

    public final Provider settingsGateway;

    public final Provider dataStoreProvider;

    public final Provider historyStore;

    public SingletonComponent(ApplicationContextModule applicationContextModule) {
        this.applicationContextModule = applicationContextModule;
        // Field order differs from index order: remoteSource is index 0, settingsGateway 3,
        // resolutionManagerProvider 5 and contextHelperProvider 6. DoubleCheck.provider does not
        // call get(), so nothing is built during this constructor even though this is passed
        // before all fields are set.
        this.resoRoomDatabaseProvider = DoubleCheck.provider(new ModuleProvider(this, 1));
        this.bitmapCache = DoubleCheck.provider(new ModuleProvider(this, 2));
        this.remoteSource = DoubleCheck.provider(new ModuleProvider(this, 0));
        this.preferencesDataSourceProvider = DoubleCheck.provider(new ModuleProvider(this, 4));
        this.contextHelperProvider = DoubleCheck.provider(new ModuleProvider(this, 6));
        this.resolutionManagerProvider = DoubleCheck.provider(new ModuleProvider(this, 5));
        this.settingsGateway = DoubleCheck.provider(new ModuleProvider(this, 3));
        this.dataStoreProvider = DoubleCheck.provider(new ModuleProvider(this, 7));
        this.historyStore = DoubleCheck.provider(new ModuleProvider(this, 8));
    }

}
