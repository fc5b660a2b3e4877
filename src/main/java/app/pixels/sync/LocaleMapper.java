/*
 * Three-argument coroutine body with two stages. Stage 0 combines a ResolutionDetails and a
 * FormState into a Pair. Stage 1 reads the stored language from a preferences object, reconciles
 * it with the list of available tags, and returns a LangPrefs holding the result and that list.
 * invoke builds a new mapper for every call, stores the two arguments in first and second, and
 * runs invokeSuspend directly with Unit, returning its value.
 */
package app.pixels.sync;

import androidx.datastore.preferences.core.Preferences;

import java.util.List;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

import selsabex.LangPrefs;


import app.settings3.LanguageSettings;

public final class LocaleMapper extends SuspendLambda implements Function3<Object, Object, Object, Object>
{
    public Object first;
    public Object second;
    /**
     * 0 selects pairing; any other value selects the language step, and invoke builds mappers with
     * 1 for it.
     */
    public final int stage;

    public LocaleMapper(final int arity, final Continuation continuation, final int stage) {
        super(arity, continuation);
        this.stage = stage;
    }

    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3) {
        switch (stage) {
            case 0:
            {
                final Object details = o;
                final Object formState = o2;
                // Arity 3 matches invoke's three arguments, the third being the caller's
                // continuation.
                final LocaleMapper mapper = new LocaleMapper(3, (Continuation) o3, 0);
                mapper.first = details;
                mapper.second = formState;
                return mapper.invokeSuspend(Unit.INSTANCE);
            }
            default:
            {
                final Preferences preferences = (Preferences) o;
                final List list = (List) o2;
                final LocaleMapper mapper = new LocaleMapper(3, (Continuation) o3, 1);
                mapper.first = preferences;
                mapper.second = list;
                return mapper.invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        switch (stage) {
            case 0:
            {
                final Object details = first;
                final Object formState = second;
                ResultKt.throwOnFailure(result);
                return new Pair(details, formState);
            }
            default:
            {
                final Preferences preferences = (Preferences) first;
                final List list = (List) second;
                ResultKt.throwOnFailure(result);
                // The value stored under LANGUAGE_KEY must be a String or null for this cast to
                // succeed.
                final String string = (String) preferences.get(LanguageSettings.LANGUAGE_KEY);

                String s = string;
                // Map a stored language that is not in the list to its matching locale tag
                if (string != null && !string.equals("") && !list.contains(string)) {
                    // A stored value that is null, empty or already in the list passes through
                    // unchanged. Otherwise short codes gain a region, so es becomes es-ES, while
                    // ja-JP and pl-PL lose theirs, and any other tag, such as fr, becomes null.
                    // The mapped tag is not checked against the list.
                    switch (string) {
                        case "bn":
                            s = "bn-BD";
                            break;
                        case "es":
                            s = "es-ES";
                            break;
                        case "ta":
                            s = "ta-IN";
                            break;
                        case "te":
                            s = "te-IN";
                            break;
                        case "ur":
                            s = "ur-PK";
                            break;
                        case "ja-JP":
                            s = "ja";
                            break;
                        case "pl-PL":
                            s = "pl";
                            break;
                        case "mr":
                            s = "mr-IN";
                            break;
                        case "ms":
                            s = "ms-MY";
                            break;
                        default:
                            s = null;
                    }
                }

                // A null s, from a missing key or an unmapped tag, becomes an empty string, so
                // LangPrefs always receives a non-null language.
                return new LangPrefs((s != null) ? s : "", list);
            }
        }
    }
}
