package app.di;

import app.fenmevia.ResoInjector;

import app.resolution.ui.ResoHiltComponent;

import app.settings2.SettingsInjector;

public final class ServiceHolder implements ResoInjector, ResoHiltComponent, SettingsInjector, rd.a_2, hd.c_2 {

    public final SingletonComponent singleton;

    public ServiceHolder(SingletonComponent singleton) {
        this.singleton = singleton;
    }

    /**
     * The activity argument is ignored, so this constructor gives the same holder as the
     * one-argument form.
     */
    public ServiceHolder(SingletonComponent singleton, AppComponent activity) {
        this.singleton = singleton;
    }

}
