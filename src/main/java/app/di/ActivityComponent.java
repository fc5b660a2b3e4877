package app.di;

import app.ui.lifecycle.n0_2;

import od.d_2;

public final class ActivityComponent implements d_2, rd.a_2 {

    public final SingletonComponent parent;

    public final n0_2 dataStore;

    public final ServiceProvider appStateProvider;

    public final ServiceProvider themeProvider;

    public final ServiceProvider cacheProvider;

    public final ServiceProvider settingsProvider;

    /**
     * serviceComponent is accepted but not stored.
     */
    public ActivityComponent(SingletonComponent parent, SubComponent serviceComponent, n0_2 dataStore) {
        this.parent = parent;
        this.dataStore = dataStore;
        // All four providers share this component and its dataStore, and indices 0 to 3 cover
        // every case ServiceProvider handles.
        this.appStateProvider = new ServiceProvider(parent, this, 0);
        this.themeProvider = new ServiceProvider(parent, this, 1);
        this.cacheProvider = new ServiceProvider(parent, this, 2);
        this.settingsProvider = new ServiceProvider(parent, this, 3);
    }

}
