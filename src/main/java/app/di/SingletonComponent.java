package app.di;

public final class SingletonComponent implements AppInjector, kc.a_2, md.a_2, pd.c_2, pd.h_2, rd.a_2 {

    public final n5.j appHolder;

    public final SingletonComponent self = this;

    public final sd.c_2 updateChecker;

    public final sd.c_2 bitmapCache;

    public final sd.c_2 remoteSource;

    public final sd.c_2 sizeCache;

    public final sd.c_2 wallpaperProvider;

    public final sd.c_2 wallpaperRepository;

    public final sd.c_2 settingsGateway;

    public final sd.c_2 themeProvider;

    public final sd.c_2 historyStore;

    public SingletonComponent(n5.j appHolder) {
        this.appHolder = appHolder;
        // Each field pairs with its own ModuleProvider index, and the index decides what gets
        // built. Fields are created in a different order than the indices run, so keep each pair
        // matched when editing.
        this.updateChecker = sd.a_2.a(new ModuleProvider(this, 1));
        this.bitmapCache = sd.a_2.a(new ModuleProvider(this, 2));
        this.remoteSource = sd.a_2.a(new ModuleProvider(this, 0));
        this.sizeCache = sd.a_2.a(new ModuleProvider(this, 4));
        this.wallpaperProvider = sd.a_2.a(new ModuleProvider(this, 6));
        this.wallpaperRepository = sd.a_2.a(new ModuleProvider(this, 5));
        this.settingsGateway = sd.a_2.a(new ModuleProvider(this, 3));
        this.themeProvider = sd.a_2.a(new ModuleProvider(this, 7));
        this.historyStore = sd.a_2.a(new ModuleProvider(this, 8));
    }

}
