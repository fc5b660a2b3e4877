package app.di;

import m2.r2;

public final class AppComponent implements app.injection.ActivityInjector, app.about.AboutActivityInjector, app.about.OslActivityInjector, app.locale.LocaleActivityInjector, app.pixels.sync.ResolutionActivityInjector, app.settings2.SettingsActivityInjector, od.a_2, pd.g_2, rd.a_2 {

    public final SingletonComponent singletonComponent;

    public final SubComponent subComponent;

    public final AppComponent self = this;

    public final sd.c_2 cachedService;

    public AppComponent(SingletonComponent singletonComponent, SubComponent subComponent) {
        this.singletonComponent = singletonComponent;
        this.subComponent = subComponent;
        // The provider is wrapped once here, so every reader of this field shares the same sd.c_2.
        this.cachedService = sd.a_2.a(new FactoryProvider(0));
    }

    public final r2 buildPipeline() {
        // The arguments alternate key and value: four string keys, each paired with true.
        u9.m_2 entries = u9.m_2.b("sc.h", true, "gd.i", true, "vc.n", true, "xc.e0", true);
        // A new r2 chain is built on every call, and nothing here is cached.
        return new r2(14, new sd.b_2(entries), new r2(23, this.singletonComponent, this.subComponent));
    }

}
