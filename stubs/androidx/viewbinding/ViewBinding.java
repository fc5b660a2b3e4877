/*
 * Stand-in for androidx.viewbinding:viewbinding, which no registry here serves: the interface
 * that the hand-written view bindings implement.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
