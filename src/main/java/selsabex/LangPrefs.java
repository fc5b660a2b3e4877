/*
 * Holds a language tag and a list of tags, compared by value: two instances are equal when both
 * fields are equal. The hash is the tag's hash times 31 plus the list's hash, so equal instances
 * hash alike.
 */
package selsabex;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class LangPrefs {
    public final String tag;
    public final List<String> langTags;

    public LangPrefs(String tag, List<String> langTagList) {
        Intrinsics.checkNotNullParameter(langTagList, "langTagList");
        this.tag = tag;
        this.langTags = langTagList;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LangPrefs)) {
            return false;
        }
        LangPrefs langPrefs = (LangPrefs) other;
        if (!Intrinsics.areEqual(this.tag, langPrefs.tag)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.langTags, langPrefs.langTags)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.langTags.hashCode() + (this.tag.hashCode() * 31);
    }

    public final String toString() {
        // Prints a fixed text and leaves out both fields.
        return "LangPrefs(\u2588\u2588)";
    }
}
