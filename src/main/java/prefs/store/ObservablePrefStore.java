package prefs.store;

import app.ads.PixelsSuspendTask;
import app.tagged.TaggedDispatcher;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ObservablePrefStore {

    public final d1.i_2 dataStore;

    public final ci.c_2 scope;

    public final CopyOnWriteArraySet listeners;

    public final d1.i_2 backingStore;

    /**
     * dataStore must be non-null. The same instance is kept as both dataStore and backingStore.
     */
    public ObservablePrefStore(d1.i_2 dataStore) {
        Intrinsics.checkNotNullParameter(dataStore, "dataStore");
        this.dataStore = dataStore;
        xh.k1_2 job = xh.w_2.c();
        ei.e_2 ioDispatcher = xh.e0_2.a;
        // Scope for background work, named after the store.
        ci.c_2 scope = xh.w_2.b(o7.y3_2.M(job, ci.n_2.a).D(new xh.t_2("ObservablePrefDataStore")));
        this.scope = scope;
        new LinkedHashMap<>();
        new TaggedDispatcher(true);
        this.listeners = new CopyOnWriteArraySet<>();
        this.backingStore = dataStore;
    }

    /**
     * key must be non-null and is turned into a preference key. defValue is passed to the task
     * without a null check.
     */
    public final String readString(String key, String defValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        h1.d_2 prefKey = a.a_2.K(key);
        PixelsSuspendTask task = new PixelsSuspendTask(this, defValue, prefKey, null, 6);
        // Runs the read task, blocking the calling thread until it completes.
        return (String) xh.w_2.v(se.i_2.z, task);
    }
}
