/*
 * Exposes languageFlow, which combines the DataStore preferences with one result of
 * DeviceLanguageScanner.scan(false) through LocaleMapper(3, null, 1). Both flows are cold, so the
 * scan runs on the IO dispatcher only when languageFlow is collected.
 */
package app.settings3;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

import app.locale.DeviceLanguageScanner;

import app.pixels.sync.LocaleMapper;

import selsabex.LangPrefs;

public final class LanguageSettings {

    public final Context context;
    public final DataStore<Preferences> dataStore;
    public final Flow<LangPrefs> languageFlow;

    public LanguageSettings(Context context, DataStore<Preferences> dataStore) {
        Intrinsics.checkNotNullParameter(dataStore, "dataStore");
        this.context = context;
        this.dataStore = dataStore;
        // Emits one scan result per collection, and flowOn keeps the scan off the collector's
        // dispatcher.
        Flow languageRecordFlow = FlowKt.flowOn(FlowKt.flow((collector, continuation) -> ((FlowCollector) collector).emit(new DeviceLanguageScanner(this.context).scan(false), (Continuation) continuation)), Dispatchers.getIO());
        Flow savedLangKey = dataStore.getData();
        LocaleMapper s = new LocaleMapper(3, null, 1);
        // combine waits for both flows to emit, then emits again on each new preferences value,
        // reusing the latest scan result.
        languageFlow = FlowKt.combine(savedLangKey, languageRecordFlow, s);
    }

    /**
     * Preference key "lang" under which the chosen language is stored as a string.
     */
    public static final Preferences.Key<String> LANGUAGE_KEY = PreferencesKeys.stringKey("lang");
}
