package app.resolution.ui;

import android.view.View;

import com.brabetra.pixels.ui.main.MainActivity;

import common.Key;

import df.j;
import df.v_2;

import java.util.Iterator;
import java.util.List;

import resoevents.PrimaryClickEvent;
import resoevents.ResoOptionsState;
import resoevents.SecondaryClickEvent;

import ui.state.AdsLauncher;
import ui.state.ResoItem;

/** Click handler that ignores clicks coming within one second of the previous one. */
public final class ThrottledClickListener implements View.OnClickListener {
    /**
     * 0 sends the primary click event, 1 the secondary, 2 removes the selected resolution, and any
     * other kind starts the ad flow for the selected id.
     */
    public final int kind;

    /**
     * z holds the time of the last click in milliseconds. Listeners built with the same v_2
     * throttle each other.
     */
    public final v_2 throttle;

    public final BaseActivity fragment;

    public ThrottledClickListener(v_2 lastClick, View view, BaseActivity baseActivity, int i) {
        this.kind = i;
        this.throttle = lastClick;
        this.fragment = baseActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        v_2 lastClick = this.throttle;
        BaseActivity baseActivity = this.fragment;
        switch (kind) {
            case 0:
                // The time is stored even when a click is dropped, so repeated taps extend the
                // quiet period. Taps at 0, 800 and 1600 ms fire only the first. A gap of exactly
                // 1000 ms is also dropped.
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - lastClick.z > 1000) {
                    Key key = BaseActivity.Companion;
                    baseActivity.getViewModel().onEvent(PrimaryClickEvent.INSTANCE);
                }
                lastClick.z = currentTimeMillis;
                return;
            case 1:
                long currentTimeMillis2 = System.currentTimeMillis();
                if (currentTimeMillis2 - lastClick.z > 1000) {
                    Key key2 = BaseActivity.Companion;
                    baseActivity.getViewModel().onEvent(SecondaryClickEvent.INSTANCE);
                }
                lastClick.z = currentTimeMillis2;
                return;
            case 2:
                long currentTimeMillis3 = System.currentTimeMillis();
                if (currentTimeMillis3 - lastClick.z > 1000) {
                    Key key3 = BaseActivity.Companion;
                    ResoOptionsState state = (ResoOptionsState) baseActivity.getViewModel().uiState.z.getValue();
                    ResoItem resoItem = state.selectedItem;
                    String str = resoItem != null ? resoItem.id : null;
                    // Requires a selected item with a non-null id. Otherwise the click does
                    // nothing, but it still counts for the throttle.
                    if (resoItem != null && str != null) {
                        baseActivity.Z();
                        // O() must return the MainActivity, or the cast throws.
                        MainActivity mainActivity = (MainActivity) (AdsLauncher) baseActivity.O();
                        List currentList = mainActivity.getResolutionsAdapter().d.f;
                        j.e(currentList, "getCurrentList(...)");
                        int i2 = 0;
                        // Finds the first list item with the same id. The result is -1 when the
                        // list no longer holds it, and then nothing is removed, although Z() has
                        // already run.
                        Iterator it = currentList.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                i2 = -1;
                                break;
                            } else if (j.b(((ResoItem) it.next()).id, str)) {
                                break;
                            } else {
                                i2++;
                            }
                        }
                        if (i2 != -1) {
                            mainActivity.removeResolution(i2);
                        }
                    }
                }
                lastClick.z = currentTimeMillis3;
                return;
            default:
                long currentTimeMillis4 = System.currentTimeMillis();
                if (currentTimeMillis4 - lastClick.z > 1000) {
                    Key key4 = BaseActivity.Companion;
                    ResoOptionsState state2 = (ResoOptionsState) baseActivity.getViewModel().uiState.z.getValue();
                    ResoItem resoItem2 = state2.selectedItem;
                    String str2 = resoItem2 != null ? resoItem2.id : null;
                    if (resoItem2 != null && str2 != null) {
                        baseActivity.Z();
                        i.j g3 = baseActivity.g();
                        AdsLauncher adsLaunchController = g3 instanceof AdsLauncher ? (AdsLauncher) g3 : null;
                        if (adsLaunchController != null) {
                            AdsLauncher.launchAdFlow(adsLaunchController, str2);
                        }
                    }
                }
                lastClick.z = currentTimeMillis4;
                return;
        }
    }
}
