/*
 * Each instance runs one of five coroutine bodies, chosen by kind, against the fragment it was
 * built with. l() makes a new instance of the same kind that carries the incoming argument in
 * value. k() casts its two arguments for that kind, calls l() and then runs s() with the unit
 * value. s() holds the bodies: kind 0 starts the other collectors on a scope, and kinds 1 to 4
 * react to an action, a selection, a list state and a status update.
 */
package app.resolution.ui;

import android.content.Context;
import android.view.View;

import com.brabetra.pixels.PixelsApp;
import com.brabetra.pixels.R;
import com.brabetra.pixels.ui.main.MainActivity;

import app.async.ResoCoroutine;

import common.Key;

import df.j;

import o7.y3_2;

import oe.n_2;

import resoevents.LaunchAction;
import resoevents.LaunchSelection;
import resoevents.PermissionAction;
import resoevents.PermissionSelection;
import resoevents.RefreshSelection;
import resoevents.ResolutionAction;
import resoevents.ResolutionSelection;

import ui.state.AdsLauncher;
import ui.state.ResoListUiState;

import viewmodel.PreferenceKeys;
import app.pixels.sync.ResolutionViewModel;

import xh.u_2;
import xh.w_2;

/** Coroutine bodies that collect the options screen's flows; {@code kind} selects which one runs. */
public final class StateCollectorContinuation extends ue.h_2 implements cf.c_2 {

    /**
     * Set only by l() on a fresh instance. s() reads it as the scope, ResolutionAction,
     * ResolutionSelection, ResoListUiState or PreferenceKeys for kinds 0 to 4.
     */
    public Object value;

    public final int kind;

    public final BaseActivity fragment;

    public StateCollectorContinuation(BaseActivity baseActivity, se.c_2 continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.fragment = baseActivity;
    }

    /**
     * Same as the other constructor with kind 0.
     */
    public StateCollectorContinuation(se.c_2 continuation, BaseActivity baseActivity) {
        super(2, continuation);
        this.kind = 0;
        this.fragment = baseActivity;
    }

    /**
     * Every branch copies this fragment and the given continuation into a new instance, so the
     * running one is not reused. Kind 4 and any kind above it map to 4.
     */
    @Override
    public final se.c_2 l(Object obj, se.c_2 continuation) {
        switch (kind) {
            case 0:
                StateCollectorContinuation stateCollectorContinuation = new StateCollectorContinuation(continuation, this.fragment);
                stateCollectorContinuation.value = obj;
                return stateCollectorContinuation;
            case 1:
                StateCollectorContinuation stateCollectorContinuation2 = new StateCollectorContinuation(this.fragment, continuation, 1);
                stateCollectorContinuation2.value = obj;
                return stateCollectorContinuation2;
            case 2:
                StateCollectorContinuation stateCollectorContinuation3 = new StateCollectorContinuation(this.fragment, continuation, 2);
                stateCollectorContinuation3.value = obj;
                return stateCollectorContinuation3;
            case 3:
                StateCollectorContinuation stateCollectorContinuation4 = new StateCollectorContinuation(this.fragment, continuation, 3);
                stateCollectorContinuation4.value = obj;
                return stateCollectorContinuation4;
            default:
                StateCollectorContinuation stateCollectorContinuation5 = new StateCollectorContinuation(this.fragment, continuation, 4);
                stateCollectorContinuation5.value = obj;
                return stateCollectorContinuation5;
        }
    }

    /**
     * The cast in each case fails with ClassCastException if obj is not the type that kind
     * expects. The result is always the unit value, whatever s() returns.
     */
    @Override
    public final Object k(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                StateCollectorContinuation stateCollectorContinuation = (StateCollectorContinuation) l((u_2) obj, (se.c_2) obj2);
                n_2 unit = n_2.a;
                stateCollectorContinuation.s(unit);
                return unit;
            case 1:
                StateCollectorContinuation stateCollectorContinuation2 = (StateCollectorContinuation) l((ResolutionAction) obj, (se.c_2) obj2);
                n_2 unit2 = n_2.a;
                stateCollectorContinuation2.s(unit2);
                return unit2;
            case 2:
                StateCollectorContinuation stateCollectorContinuation3 = (StateCollectorContinuation) l((ResolutionSelection) obj, (se.c_2) obj2);
                n_2 unit3 = n_2.a;
                stateCollectorContinuation3.s(unit3);
                return unit3;
            case 3:
                StateCollectorContinuation stateCollectorContinuation4 = (StateCollectorContinuation) l((ResoListUiState) obj, (se.c_2) obj2);
                n_2 unit4 = n_2.a;
                stateCollectorContinuation4.s(unit4);
                return unit4;
            default:
                StateCollectorContinuation stateCollectorContinuation5 = (StateCollectorContinuation) l((PreferenceKeys) obj, (se.c_2) obj2);
                n_2 unit5 = n_2.a;
                stateCollectorContinuation5.s(unit5);
                return unit5;
        }
    }

    @Override
    public final Object s(Object obj) {
        int kind = this.kind;
        CharSequence charSequence = null;
        // 0 equals View.VISIBLE, and the status frame keeps it unless the text turns out empty.
        int i2 = 0;
        n_2 unit = n_2.a;
        BaseActivity baseActivity = this.fragment;
        switch (kind) {
            case 0:
                u_2 coroutineScope = (u_2) this.value;
                y3_2.Z(obj);
                // Launches one ResoCoroutine and four ResoFlowCollectors, kinds 0 to 3, from the
                // collected scope. The two collectors given handlerHolder.D receive that second
                // argument, while the others pass null.
                w_2.r(coroutineScope, null, new ResoCoroutine(baseActivity, null, 13), 3);
                yh.e_2 handlerHolder = ci.n_2.a;
                w_2.r(coroutineScope, handlerHolder.D, new ResoFlowCollector(baseActivity, null, 0), 2);
                w_2.r(coroutineScope, handlerHolder.D, new ResoFlowCollector(baseActivity, null, 1), 2);
                w_2.r(coroutineScope, null, new ResoFlowCollector(baseActivity, null, 2), 3);
                w_2.r(coroutineScope, null, new ResoFlowCollector(baseActivity, null, 3), 3);
                return unit;
            case 1:
                ResolutionAction resolutionAction = (ResolutionAction) this.value;
                y3_2.Z(obj);
                // A null action skips everything, including the call on actionEvent at the end.
                if (resolutionAction != null) {
                    if (resolutionAction.equals(PermissionAction.INSTANCE)) {
                        Context context = baseActivity.appCtx;
                        if (context == null) {
                            j.k("appCtx");
                            throw null;
                        }
                        // A result of 0 is PackageManager.PERMISSION_GRANTED. In that case the
                        // view model is told the permission is held, and no dialog is shown.
                        if (context.checkPermission("android.permission.WRITE_SECURE_SETTINGS", android.os.Process.myPid(), android.os.Process.myUid()) == 0) {
                            baseActivity.getViewModel().setPermissionGranted(Boolean.TRUE);
                        } else {
                            i.j g2 = baseActivity.g();
                            // The dialog appears only when the host activity implements
                            // AdsLauncher; otherwise this branch ends without any effect.
                            AdsLauncher adsLaunchController = g2 instanceof AdsLauncher ? (AdsLauncher) g2 : null;
                            if (adsLaunchController != null) {
                                ((MainActivity) adsLaunchController).showPermissionDialog();
                            }
                        }
                    } else {
                        // Any action that is neither PermissionAction nor a LaunchAction ends with
                        // the throw below.
                        if (!(resolutionAction instanceof LaunchAction)) {
                            throw new c5.a_2(0, 0);
                        }
                        Context context2 = baseActivity.appCtx;
                        if (context2 == null) {
                            j.k("appCtx");
                            throw null;
                        }
                        // The launch runs on the application object cast to PixelsApp, with the
                        // action passed into ResoCoroutine.
                        w_2.r((PixelsApp) context2, null, new ResoCoroutine(baseActivity, resolutionAction, null, 14), 3);
                    }
                    Key key = BaseActivity.Companion;
                    // Runs after either handled branch, but not after a throw.
                    baseActivity.getViewModel().actionEvent.g(null);
                }
                return unit;
            case 2:
                ResolutionSelection resolutionSelection = (ResolutionSelection) this.value;
                y3_2.Z(obj);
                if (resolutionSelection != null) {
                    // Refresh happens only through a MainActivity host: the list is refreshed
                    // first, then showListMessage receives null and a tile update is requested.
                    if (resolutionSelection.equals(RefreshSelection.INSTANCE)) {
                        i.j g3 = baseActivity.g();
                        AdsLauncher adsLaunchController2 = g3 instanceof AdsLauncher ? (AdsLauncher) g3 : null;
                        if (adsLaunchController2 != null) {
                            MainActivity mainActivity = (MainActivity) adsLaunchController2;
                            mainActivity.getResoUtil().refresh();
                            ResolutionViewModel.showListMessage(mainActivity.getViewModel(), null);
                            mainActivity.requestTileUpdate();
                        }
                    } else if (resolutionSelection.equals(PermissionSelection.INSTANCE)) {
                        Context context3 = baseActivity.appCtx;
                        if (context3 == null) {
                            j.k("appCtx");
                            throw null;
                        }
                        if (context3.checkPermission("android.permission.WRITE_SECURE_SETTINGS", android.os.Process.myPid(), android.os.Process.myUid()) == 0) {
                            baseActivity.getViewModel().setPermissionGranted(Boolean.TRUE);
                        } else {
                            i.j g4 = baseActivity.g();
                            AdsLauncher adsLaunchController3 = g4 instanceof AdsLauncher ? (AdsLauncher) g4 : null;
                            if (adsLaunchController3 != null) {
                                ((MainActivity) adsLaunchController3).showPermissionDialog();
                            }
                        }
                    } else {
                        if (!(resolutionSelection instanceof LaunchSelection)) {
                            throw new c5.a_2(0, 0);
                        }
                        Context context4 = baseActivity.appCtx;
                        if (context4 == null) {
                            j.k("appCtx");
                            throw null;
                        }
                        // Any other selection must be a LaunchSelection, which is launched the
                        // same way as a LaunchAction but with a different ResoCoroutine number.
                        w_2.r((PixelsApp) context4, null, new ResoCoroutine(baseActivity, resolutionSelection, null, 15), 3);
                    }
                    Key key2 = BaseActivity.Companion;
                    // As in kind 1, this is reached only when the selection was handled without
                    // throwing.
                    baseActivity.getViewModel().selectionEvent.g(null);
                }
                return unit;
            case 3:
                ResoListUiState resoListUiState = (ResoListUiState) this.value;
                y3_2.Z(obj);
                // lastListAvailable is written here only while it is null, so it keeps the first
                // isAvailable seen. Each later state for which j.b returns false against that
                // first value calls Z(), and Z() can therefore run more than once.
                Boolean bool = baseActivity.lastListAvailable;
                if (bool != null) {
                    if (!j.b(bool, resoListUiState.isAvailable)) {
                        baseActivity.Z();
                    }
                } else {
                    baseActivity.lastListAvailable = resoListUiState.isAvailable;
                }
                return unit;
            default:
                PreferenceKeys preferenceKeys = (PreferenceKeys) this.value;
                y3_2.Z(obj);
                CharSequence str = preferenceKeys.message;
                int i3 = preferenceKeys.progress;
                // An explicit message wins. With no message, showTestHint picks the quick settings
                // hint or the plain hint, and otherwise the text stays null.
                if (str != null) {
                    charSequence = str;
                } else if (preferenceKeys.showTestHint) {
                    if (preferenceKeys.fromQuickSettings) {
                        charSequence = baseActivity.p(R.string.test_reso_first_qs);
                    } else {
                        charSequence = baseActivity.p(R.string.test_reso_first);
                    }
                }
                Key key3 = BaseActivity.Companion;
                // The text, max and progress are written on every emission, even when unchanged.
                baseActivity.getBinding().statusText.setText(charSequence);
                baseActivity.getBinding().statusProgress.setMax(preferenceKeys.progressMax);
                baseActivity.getBinding().statusProgress.setProgress(i3);
                View view = baseActivity.getBinding().statusProgress;
                j.e(view, "statusProgress");
                // Progress -1 hides the bar. For example, progress 3 of max 10 shows it, while -1
                // sets it to GONE, which is 8.
                boolean z = i3 != -1;
                // Visibility is set only when the wanted state differs from the current one.
                if ((view.getVisibility() == 0) != z) {
                    view.setVisibility(z ? 0 : 8);
                }
                View view2 = baseActivity.getBinding().statusViewFrame;
                j.e(view2, "statusViewFrame");
                // True only for non-null, non-empty text, so an empty message hides the frame just
                // as a missing one does.
                boolean z2 = (charSequence == null || charSequence.length() == 0) ^ true;
                if ((view2.getVisibility() == 0) != z2) {
                    if (!z2) {
                        i2 = 8;
                    }
                    view2.setVisibility(i2);
                }
                return unit;
        }
    }
}
