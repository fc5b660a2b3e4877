/*
 * Bridges PreferenceDataStore's synchronous getters and setters onto a Preferences DataStore. Each
 * getter turns the name into a typed key and runs a one-shot read of the store's data flow through
 * PrefStoreCalls.blocking. Each setter builds the same kind of key and passes it to the shared
 * private put. getString and getStringSet apply the caller's default themselves, whereas getInt
 * and getBoolean hand it to their reader objects.
 */
package prefs.store;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;
import androidx.preference.PreferenceDataStore;

import app.settings.BooleanDataStoreReader;
import app.settings.IntDataStoreReader;
import app.settings.SettingFlowMapper;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.FlowKt;

import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The preference screen's data store over the "settings" DataStore. Writes run in scope; each
 * written value is then told to the listeners.
 */
public final class ObservablePrefStore extends PreferenceDataStore {

    /** Told of every value written through this store, on the main thread. */
    public interface OnPreferenceChangedListener {
        void onPreferenceChanged(String key, Object value);
    }

    /**
     * Read by every getter; backingStore is set to the same instance.
     */
    public final DataStore<Preferences> dataStore;

    public final CoroutineScope scope;

    /**
     * Copy-on-write, so iteration never sees a concurrent modification, and a listener added twice
     * is kept once.
     */
    public final CopyOnWriteArraySet<OnPreferenceChangedListener> listeners;

    public final DataStore<Preferences> backingStore;

    public ObservablePrefStore(DataStore<Preferences> dataStore) {
        // A null store fails here with Kotlin's null-parameter exception before any field is
        // assigned.
        Intrinsics.checkNotNullParameter(dataStore, "dataStore");
        this.dataStore = dataStore;
        // A SupervisorJob lets one failed child coroutine fail alone without cancelling the
        // scope's other children.
        CompletableJob job = SupervisorKt.SupervisorJob(null);
        CoroutineDispatcher ioDispatcher = Dispatchers.getIO();
        // Scope for background work, named after the store.
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getMain()).plus(new CoroutineName("ObservablePrefDataStore")));
        this.scope = scope;
        new LinkedHashMap<>();
        this.listeners = new CopyOnWriteArraySet<>();
        this.backingStore = dataStore;
    }

    /**
     * key must be non-null and is turned into a preference key. defValue is returned when the key
     * is absent.
     */
    public final String readString(String key, String defValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        Preferences.Key<String> prefKey = PreferencesKeys.stringKey(key);
        // Runs the read task, blocking the calling thread until it completes.
        String value = (String) PrefStoreCalls.blocking(
                (scope, continuation) -> FlowKt.first(new SettingFlowMapper(dataStore.getData(), prefKey, 2), (Continuation) continuation));
        // Only null falls back to defValue, so a stored empty string is returned as it is.
        return value != null ? value : defValue;
    }

    @Override
    public String getString(String key, String defValue) {
        // Shares readString's path, including its null check on key.
        return readString(key, defValue);
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defValues) {
        Preferences.Key<Set<String>> prefKey = PreferencesKeys.stringSetKey(key);
        Set<String> value = (Set<String>) PrefStoreCalls.blocking(
                (scope, continuation) -> FlowKt.first(new SettingFlowMapper(dataStore.getData(), prefKey, 3), (Continuation) continuation));
        // As with strings, only null gives defValues; a stored empty set comes back unchanged.
        return value != null ? value : defValues;
    }

    @Override
    public int getInt(String key, int defValue) {
        IntDataStoreReader reader = new IntDataStoreReader(this, defValue, PreferencesKeys.intKey(key));
        // The Integer is unboxed here, so the reader must turn an absent value into defValue; a
        // null result would throw NullPointerException.
        return (Integer) PrefStoreCalls.blocking( (scope, continuation) -> reader.read((Continuation) continuation));
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        BooleanDataStoreReader reader = new BooleanDataStoreReader(this, defValue, PreferencesKeys.booleanKey(key));
        // The same unboxing rule as getInt holds for the Boolean result.
        return (Boolean) PrefStoreCalls.blocking( (scope, continuation) -> reader.read((Continuation) continuation));
    }

    @Override
    public void putString(String key, String value) {
        put(PreferencesKeys.stringKey(key), value);
    }

    @Override
    public void putStringSet(String key, Set<String> values) {
        put(PreferencesKeys.stringSetKey(key), values);
    }

    @Override
    public void putInt(String key, int value) {
        put(PreferencesKeys.intKey(key), value);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        put(PreferencesKeys.booleanKey(key), value);
    }

    /** A null value removes the key. */
    private <T> void put(Preferences.Key<T> key, T value) {
        // All four setters end here, handing this store and the typed key to PrefStoreCalls.write.
        PrefStoreCalls.write(this, key, value);
    }
}
