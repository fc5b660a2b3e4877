/*
 * Builds the language screen state from stored language preferences, the current tag, the selected
 * tag and a selected index, as a five-argument suspend lambda. invoke copies its four arguments
 * into a fresh loader and runs invokeSuspend at once. That step marks each stored tag as current
 * or selected and wraps the rows in a LangUiState.
 */
package app.locale;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.Intrinsics;
import selsabex.LangPrefs;

public final class LangListLoader extends SuspendLambda implements Function5<Object, Object, Object, Object, Object, Object> {
    public LangPrefs data;
    public String currentTag;
    public String selectedTag;
    public int selectedIndex;

    @Override
    public final Object invoke(Object data, Object currentTag, Object selectedTag, Object selectedIndex, Object continuation) {
        LangListLoader loader = new LangListLoader(5, (Continuation) continuation);
        loader.data = (LangPrefs) data;
        loader.currentTag = (String) currentTag;
        loader.selectedTag = (String) selectedTag;
        loader.selectedIndex = (Integer) selectedIndex;
        return loader.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        LangPrefs prefs = this.data;
        String currentTag = this.currentTag;
        String selectedTag = this.selectedTag;
        int selectedIndex = this.selectedIndex;
        ResultKt.throwOnFailure(obj);
        Iterable<String> tags = prefs.langTags;
        // Sized to the tag count when langTags is a collection, else to 10.
        ArrayList<LangItemUi> array = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tags, 10));
        for (String tag : tags) {
            boolean current = Intrinsics.areEqual(tag, currentTag);
            boolean selected = Intrinsics.areEqual(tag, selectedTag);
            // Only the selected row keeps selectedIndex. For tags [en, de, fr], current en,
            // selected de and index 3, the rows are en(0, current), de(3, selected) and fr(0).
            int i = Intrinsics.areEqual(tag, selectedTag) ? selectedIndex : 0;
            array.add(new LangItemUi(i, tag, current, selected));
        }
        // Visible when the current tag differs from the stored one. Enabled exactly when no tag is
        // selected. Mask 4 sets no bit the constructor tests, so all three values are kept.
        boolean visible = !Intrinsics.areEqual(currentTag, prefs.tag);
        return new LangUiState(array, visible, selectedTag == null, 4);
    }

    public LangListLoader(int length, Continuation completion) {
        super(length, completion);
    }
}
