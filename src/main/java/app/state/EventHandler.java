/*
 * Callback whose onSelect receives the changed g9.j value.
 */
package app.state;

import g9.j;

public interface EventHandler {
    void onSelect(j changed);
}
