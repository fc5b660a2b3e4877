/*
 * Reacts to a switch change on the options sheet: kind 0 shows or hides the row's tiled indicator
 * and sends TiledToggled, and any other kind does the same with the shortcut indicator and
 * ShortcutToggled. Nothing happens while the fragment's ignoreToggles is true.
 */
package app.resolution.ui;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import resoevents.ShortcutToggled;
import resoevents.TiledToggled;

public final class VisibilityToggler implements Function2<Integer, Boolean, Unit> {
    public final int kind;

    public final BaseActivity fragment;

    public VisibilityToggler(BaseActivity fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(Integer obj, Boolean obj2) {
        int i = this.kind;
        // The Integer is only checked for null here, throwing NullPointerException, and is not
        // used afterward. A null Boolean also throws when it is unboxed on the next line.
        obj.getClass();
        boolean checked = obj2;
        switch (i) {
            case 0:
                BaseActivity baseActivity = this.fragment;
                if (!baseActivity.ignoreToggles) {
                    baseActivity.getBinding().resoItem.tiledIndicator.setVisibility(checked ? View.VISIBLE : View.GONE);
                    baseActivity.getViewModel().onEvent(new TiledToggled(checked));
                }
                return Unit.INSTANCE;
            default:
                BaseActivity baseActivity2 = this.fragment;
                if (!baseActivity2.ignoreToggles) {
                    baseActivity2.getBinding().resoItem.shortcutIndicator.setVisibility(checked ? View.VISIBLE : View.GONE);
                    baseActivity2.getViewModel().onEvent(new ShortcutToggled(checked));
                }
                return Unit.INSTANCE;
        }
    }

}
