package app.locale;

import java.util.ArrayList;

import df.j;
import selsabex.SelsaBex;
import o7.y3_2;
import pe.n_2;

public final class LangListLoader extends ue.h_2 implements cf.f_2 {
    public SelsaBex data;
    public String currentTag;
    public String selectedTag;
    public int selectedIndex;

    @Override
    public final Object s(Object obj) {
        SelsaBex prefs = this.data;
        String currentTag = this.currentTag;
        String selectedTag = this.selectedTag;
        int selectedIndex = this.selectedIndex;
        y3_2.Z(obj);
        Iterable<String> tags = prefs.langTags;
        ArrayList array = new ArrayList(n_2.d0(tags));
        for (String tag : tags) {
            boolean current = j.b(tag, currentTag);
            boolean selected = j.b(tag, selectedTag);
            // Only the selected row keeps the stored index. Other rows get 0, even when their tag
            // matches currentTag.
            int i = j.b(tag, selectedTag) ? selectedIndex : 0;
            array.add(new LangItemUi(i, tag, current, selected));
        }
        // The bottom bar shows only when the current tag differs from the stored prefs tag.
        boolean visible = !j.b(currentTag, prefs.tag);
        // The bar is enabled only while no tag is selected.
        return new LangUiState(array, visible, selectedTag == null, 4);
    }

    public LangListLoader(int length, se.c_2 completion) {
        super(length, completion);
    }
}
