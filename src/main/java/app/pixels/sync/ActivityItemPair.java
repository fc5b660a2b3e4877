/*
 * Immutable pairing of one MainActivity with one ResoItem; both are set once in the constructor
 * and exposed as final fields.
 */
package app.pixels.sync;

import com.brabetra.pixels.ui.main.MainActivity;

import ui.state.ResoItem;

public final class ActivityItemPair
{
    public final MainActivity activity;
    public final ResoItem item;

    public ActivityItemPair(final MainActivity activity, final ResoItem item) {
        this.activity = activity;
        this.item = item;
    }
}
