package app.di;

import app.async.ResolutionRepository;
import app.async.SettingsStore;

import android.content.Context;

import app.ui.lifecycle.n0_2;

import app.billing.PurchaseManager;

import app.core.SwitchingDelegate;

import app.ui.support.PreferencesHelper;

import app.resolution2.ResolutionManager;

import app.ads.ConsentHelper;

import app.settings3.LanguageSettings;

import app.settings3.EmptyModule;

public final class ServiceProvider implements sd.c_2 {

    public final SingletonComponent component;

    public final ActivityComponent moduleComponent;

    public final int index;

    public ServiceProvider(SingletonComponent component, ActivityComponent moduleComponent, int index) {
        this.component = component;
        this.moduleComponent = moduleComponent;
        this.index = index;
    }

    /**
     * Builds a new object on every call, chosen by index 0 to 3; any other index throws
     * AssertionError.
     */
    @Override
    public final Object get() {
        ActivityComponent module = this.moduleComponent;
        // singleton is the activity component's parent and component is the one passed in.
        // ActivityComponent passes its own parent for both, so the two refer to the same object
        // there.
        SingletonComponent singleton = module.parent;
        SingletonComponent component = this.component;
        n5.j holder = component.appHolder;

        switch (this.index) {
            case 0: {
                PreferencesHelper hilt = new PreferencesHelper(singleton.appHolder.a, (d1.i_2) singleton.themeProvider.get());
                return new sc.h_2(holder.a, hilt);
            }
            case 1: {
                LanguageSettings baseObserver = new LanguageSettings(singleton.appHolder.a, (d1.i_2) singleton.bitmapCache.get());
                return new gd.i_2(holder.a, baseObserver);
            }
            case 2: {
                // This is built like case 1 but from component's holder and bitmapCache rather
                // than through module.parent.
                LanguageSettings remoteSource = new LanguageSettings(holder.a, (d1.i_2) component.bitmapCache.get());
                return new vc.n_2(remoteSource, module.dataStore, (EmptyModule) component.historyStore.get());
            }
            case 3: {
                ResolutionRepository resoRepository = (ResolutionRepository) component.remoteSource.get();
                Context appContext = singleton.appHolder.a;
                ei.e_2 dispatcher = xh.e0_2.a;
                // The scope from ei.d_2.B is combined with a fresh job, and only the rewrapped
                // scope2 reaches PurchaseManager.
                ci.c_2 scope = xh.w_2.b(ei.d_2.B);
                xh.k1_2 job = xh.w_2.c();
                se.h_2 context = scope.z.D(job);
                ci.c_2 scope2 = new ci.c_2(context);
                SwitchingDelegate billingManager = new SwitchingDelegate(1, new PurchaseManager(appContext, scope2));
                SettingsStore settingsStore = (SettingsStore) component.settingsGateway.get();
                ResolutionManager resolutionRepository = (ResolutionManager) component.wallpaperRepository.get();
                PreferencesHelper baseObserver2 = new PreferencesHelper(singleton.appHolder.a, (d1.i_2) singleton.themeProvider.get());
                Context context3 = holder.a;
                n0_2 dataStore = module.dataStore;
                // The same appHolder context is handed to several helpers, and each case creates
                // new helper instances rather than sharing them.
                ConsentHelper consentHelper = new ConsentHelper(singleton.appHolder.a);
                return new xc.e0_2(resoRepository, billingManager, settingsStore, resolutionRepository, baseObserver2, context3, dataStore, consentHelper);
            }
            default: {
                // This is reachable only with an index outside 0 to 3, and ActivityComponent
                // creates only 0 to 3.
                throw new AssertionError(this.index);
            }
        }
    }
}
