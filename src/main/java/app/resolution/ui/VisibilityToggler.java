package app.resolution.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import resoevents.ShortcutToggled;
import resoevents.TiledToggled;

public final class VisibilityToggler implements Function2<Integer, Boolean, Unit> {
    public final int kind;

    public final BaseActivity fragment;

    public VisibilityToggler(BaseActivity fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    /**
     * The Integer argument is only dereferenced, so null throws. Kind 0 drives the tiled indicator
     * and any other kind the shortcut indicator; 0 is VISIBLE and 8 is GONE. While ignoreToggles
     * is set, switch changes neither touch the indicator nor reach the view model.
     */
    @Override
    public final Unit invoke(Integer obj, Boolean obj2) {
        int i = this.kind;
        obj.getClass();
        boolean booleanValue = obj2;
        switch (i) {
            case 0:
                BaseActivity baseActivity = this.fragment;
                if (!baseActivity.ignoreToggles) {
                    baseActivity.getBinding().resoItem.tiledIndicator.setVisibility(booleanValue ? 0 : 8);
                    baseActivity.getViewModel().onEvent(new TiledToggled(booleanValue));
                }
                return Unit.INSTANCE;
            default:
                BaseActivity baseActivity2 = this.fragment;
                if (!baseActivity2.ignoreToggles) {
                    baseActivity2.getBinding().resoItem.shortcutIndicator.setVisibility(booleanValue ? 0 : 8);
                    baseActivity2.getViewModel().onEvent(new ShortcutToggled(booleanValue));
                }
                return Unit.INSTANCE;
        }
    }

}
