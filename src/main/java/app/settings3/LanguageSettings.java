package app.settings3;

import app.tasks.g_2;

import app.tasks.o0_2;

import android.content.Context;

import d1.i_2;

import df.j;

import h1.d_2;

import app.bridge.c_2;

import k7.e_2;

import app.locale.l_2;

import app.pixels.sync.s_2;

import xh.e0_2;

public final class LanguageSettings {

    public final Context context;
    public final i_2 dataStore;
    public final e_2 languageFlow;

    public LanguageSettings(Context context, i_2 dataStore) {
        j.f(dataStore, "dataStore");
        this.context = context;
        this.dataStore = dataStore;
        // languageFlow combines the data store's data flow with this record flow, taking the data
        // store flow as its first input.
        g_2 languageRecordFlow = o0_2.l(new c_2(new l_2(this, null, 10)), e0_2.a);
        g_2 savedLangKey = dataStore.getData();
        s_2 s = new s_2(3, null, 1);
        languageFlow = new e_2(savedLangKey, languageRecordFlow, s);
    }

    /**
     * Values saved earlier are found only while this string stays "lang".
     */
    public static final d_2 LANGUAGE_KEY = a.a_2.K("lang");
}
