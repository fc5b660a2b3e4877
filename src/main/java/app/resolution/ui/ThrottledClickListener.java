package app.resolution.ui;

import android.view.View;

import app.fenmevia.FenmeViaFragment;

import com.brabetra.pixels.ui.main.MainActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.Iterator;
import java.util.List;

import app.options.OptionsSheetState;

import resoevents.PrimaryClickEvent;
import resoevents.SecondaryClickEvent;

import ui.state.ResoItem;

/** Click handler that ignores clicks coming within one second of the previous one. */
public final class ThrottledClickListener implements View.OnClickListener {
    /**
     * 0 sends the primary click event, 1 the secondary, 2 removes the selected resolution, and any
     * other kind opens the custom resolution sheet on the selected one.
     */
    public final int kind;

    /**
     * element holds the time of the last click in milliseconds. Listeners built with the same
     * LongRef throttle each other.
     */
    public final Ref.LongRef throttle;

    public final BaseActivity fragment;

    public ThrottledClickListener(Ref.LongRef lastClick, View view, BaseActivity baseActivity, int kind) {
        this.kind = kind;
        this.throttle = lastClick;
        this.fragment = baseActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Ref.LongRef lastClick = this.throttle;
        BaseActivity baseActivity = this.fragment;
        switch (kind) {
            case 0:
                // The time is stored even when a click is dropped, so repeated taps extend the
                // quiet period. Taps at 0, 800 and 1600 ms fire only the first. A gap of exactly
                // 1000 ms is also dropped.
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - lastClick.element > 1000) {
                    baseActivity.getViewModel().onEvent(PrimaryClickEvent.INSTANCE);
                }
                lastClick.element = currentTimeMillis;
                return;
            case 1:
                long currentTimeMillis2 = System.currentTimeMillis();
                if (currentTimeMillis2 - lastClick.element > 1000) {
                    baseActivity.getViewModel().onEvent(SecondaryClickEvent.INSTANCE);
                }
                lastClick.element = currentTimeMillis2;
                return;
            case 2:
                long currentTimeMillis3 = System.currentTimeMillis();
                if (currentTimeMillis3 - lastClick.element > 1000) {
                    OptionsSheetState state = baseActivity.getViewModel().getOptionsState().getValue();
                    ResoItem resoItem = state.getSelectedItem();
                    String selectedId = resoItem != null ? resoItem.id : null;
                    // Requires a selected item with a non-null id. Otherwise the click does
                    // nothing, but it still counts for the throttle.
                    if (resoItem != null && selectedId != null) {
                        baseActivity.dismiss();
                        // The host must be the MainActivity, or the cast throws.
                        MainActivity mainActivity = (MainActivity) baseActivity.requireActivity();
                        List currentList = mainActivity.getResolutionsAdapter().getCurrentList();
                        Intrinsics.checkNotNullExpressionValue(currentList, "getCurrentList(...)");
                        int index = 0;
                        // Finds the first list item with the same id. The result is -1 when the
                        // list no longer holds it, and then nothing is removed, although dismiss()
                        // has already run.
                        Iterator it = currentList.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                index = -1;
                                break;
                            } else if (Intrinsics.areEqual(((ResoItem) it.next()).id, selectedId)) {
                                break;
                            } else {
                                index++;
                            }
                        }
                        if (index != -1) {
                            mainActivity.removeResolution(index);
                        }
                    }
                }
                lastClick.element = currentTimeMillis3;
                return;
            default:
                long currentTimeMillis4 = System.currentTimeMillis();
                if (currentTimeMillis4 - lastClick.element > 1000) {
                    OptionsSheetState state2 = baseActivity.getViewModel().getOptionsState().getValue();
                    ResoItem resoItem2 = state2.getSelectedItem();
                    String selectedId = resoItem2 != null ? resoItem2.id : null;
                    if (resoItem2 != null && selectedId != null) {
                        baseActivity.dismiss();
                        // The custom resolution sheet opens on the row, filled with its values.
                        baseActivity.getViewModel().editResolution(selectedId);
                        new FenmeViaFragment().show(baseActivity.getParentFragmentManager(), null);
                    }
                }
                lastClick.element = currentTimeMillis4;
                return;
        }
    }
}
