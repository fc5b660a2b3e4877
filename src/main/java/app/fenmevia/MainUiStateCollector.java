/*
 * One coroutine body class serves six jobs, selected by stateIndex. Index 0 reacts to
 * ResoListUiState, 1 copies FormState into the inputs, 2 handles a pending DialogAction, 3 shows a
 * ResoStatus, 4 applies a ButtonState, and 5 starts the fragment's StateCollectJob coroutines from
 * a CoroutineScope. invoke builds a fresh instance through create with the same index, stores the
 * incoming value in pendingValue, then runs invokeSuspend once. No branch suspends, so each call
 * finishes its view updates before returning Unit.
 */
package app.fenmevia;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.brabetra.pixels.R;
import com.brabetra.pixels.data.room.model.ResolutionDetails;
import com.brabetra.pixels.ui._core.views.SafeTextInputEditText;
import com.brabetra.pixels.ui.main.MainActivity;

import dev.oneuiproject.oneui.widget.SwitchItemView;

import dialogs.WarningDialog;

import formstate.ButtonState;
import formstate.DialogAction;
import formstate.FormState;
import formstate.ReloadCollectors;
import formstate.ResolutionSaved;
import formstate.ShowCountDialog;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import app.pixels.sync.MainActivityCoroutine;
import main.ResoStatus;
import app.pixels.sync.ResolutionViewModel;
import app.pixels.sync.SyncContinuation;
import main.SyncCoroutine;

import ui.state.AdsLauncher;
import ui.state.AdsState;
import ui.state.ResoListUiState;

import util.MessageResources;

public final class MainUiStateCollector extends SuspendLambda implements Function2 {
    /**
     * Holds the value passed to invoke: the emitted state for indexes 0–4, or a CoroutineScope for
     * index 5. It is set on the copy made by create, not on the receiver of invoke.
     */
    public Object pendingValue;
    public final int stateIndex;

    public final FenmeViaFragment fragment;

    /**
     * This constructor always gives index 5, the scope-launching body. create uses it for any
     * index outside 0–4, so an index above 5 becomes 5 in the copy.
     */
    public MainUiStateCollector(Continuation continuation, FenmeViaFragment fragment) {
        super(2, continuation);
        this.stateIndex = 5;
        this.fragment = fragment;
    }

    public MainUiStateCollector(FenmeViaFragment fragment, Continuation continuation, int a) {
        super(2, continuation);
        this.stateIndex = a;
        this.fragment = fragment;
    }

    /**
     * All six cases do the same thing. p must be a Continuation, and pValue becomes the copy's
     * pendingValue. The copy's invokeSuspend then runs with Unit as its result, so throwOnFailure
     * passes. The copy's return value is discarded and Unit is returned.
     */
    @Override
    public final Object invoke(Object pValue, Object p) {
        switch (stateIndex) {
            case 0: {
                MainUiStateCollector mainUiStateCollector = (MainUiStateCollector)create(pValue, (Continuation)p);
                Unit unitObj = Unit.INSTANCE;
                mainUiStateCollector.invokeSuspend(unitObj);
                return unitObj;
            }

            case 1: {
                MainUiStateCollector mainUiStateCollector = (MainUiStateCollector)create(pValue, (Continuation)p);
                Unit unitObj = Unit.INSTANCE;
                mainUiStateCollector.invokeSuspend(unitObj);
                return unitObj;
            }

            case 2: {
                MainUiStateCollector mainUiStateCollector = (MainUiStateCollector)create(pValue, (Continuation)p);
                Unit unitObj = Unit.INSTANCE;
                mainUiStateCollector.invokeSuspend(unitObj);
                return unitObj;
            }

            case 3: {
                MainUiStateCollector mainUiStateCollector = (MainUiStateCollector)create(pValue, (Continuation)p);
                Unit unitObj = Unit.INSTANCE;
                mainUiStateCollector.invokeSuspend(unitObj);
                return unitObj;
            }

            case 4: {
                MainUiStateCollector mainUiStateCollector = (MainUiStateCollector)create(pValue, (Continuation)p);
                Unit unitObj = Unit.INSTANCE;
                mainUiStateCollector.invokeSuspend(unitObj);
                return unitObj;
            }

            default: {
                MainUiStateCollector mainUiStateCollector = (MainUiStateCollector)create(pValue, (Continuation)p);
                Unit unitObj = Unit.INSTANCE;
                mainUiStateCollector.invokeSuspend(unitObj);
                return unitObj;
            }
        }
    }

    /**
     * Each call returns a new collector tied to completion, so separate emissions do not share a
     * pendingValue. The receiver only supplies fragment and stateIndex.
     */
    @Override
    public final Continuation create(Object pValue, Continuation completion) {
        switch (stateIndex) {

            case 0: {
                MainUiStateCollector collector = new MainUiStateCollector(fragment, completion, 0);
                collector.pendingValue = pValue;
                return (Continuation)collector;
            }
            case 1: {
                MainUiStateCollector collector = new MainUiStateCollector(fragment, completion, 1);
                collector.pendingValue = pValue;
                return (Continuation)collector;
            }
            case 2: {
                MainUiStateCollector collector = new MainUiStateCollector(fragment, completion, 2);
                collector.pendingValue = pValue;
                return (Continuation)collector;
            }
            case 3: {
                MainUiStateCollector collector = new MainUiStateCollector(fragment, completion, 3);
                collector.pendingValue = pValue;
                return (Continuation)collector;
            }
            case 4: {
                MainUiStateCollector collector = new MainUiStateCollector(fragment, completion, 4);
                collector.pendingValue = pValue;
                return (Continuation)collector;
            }

            default: {
                MainUiStateCollector collector = new MainUiStateCollector(completion, fragment);
                collector.pendingValue = pValue;
                return (Continuation)collector;
            }
        }
    }


    /**
     * Each branch casts pendingValue to the type its index expects, so a value of another type
     * throws ClassCastException before any view is touched. throwOnFailure rethrows if $result
     * carries a failure.
     */
    @Override
    public final Object invokeSuspend(Object $result) {
        switch (stateIndex) {

            case 0: {
                ResoListUiState value = (ResoListUiState)pendingValue;
                ResultKt.throwOnFailure($result);
                Boolean availableFlag = fragment.fenmeViaFlag;
                // fenmeViaFlag is set from the first state seen while it is null and is not
                // updated afterwards, so later states are compared with that first value. For
                // example, if true is stored, later states with available false, false call
                // fragment.Z() on each of them.
                if (availableFlag != null) {
                    if (!Intrinsics.areEqual((Object)availableFlag, (Object)value.available)) {
                        fragment.Z();
                    }
                } else {
                    fragment.fenmeViaFlag = value.available;
                }
                return Unit.INSTANCE;
            }

            case 1: {
                FormState s4 = (FormState)pendingValue;
                ResultKt.throwOnFailure($result);
                // setText on these fields also fires ResolutionTextWatcher, which sends a change
                // back to the view model only for a field that has focus. Updating unfocused
                // fields therefore does not loop back.
                fragment.getBinding().resInput.setText((CharSequence)s4.res);
                fragment.getBinding().dpiInput.setText((CharSequence)s4.dpi);
                fragment.getBinding().xdpiInput.setText((CharSequence)s4.xdpi);
                fragment.getBinding().ydpiInput.setText((CharSequence)s4.ydpi);
                fragment.getBinding().previewSwitch.setChecked(s4.preview);
                SwitchItemView keepDpiSwitch = fragment.getBinding().keepDpiSwitch;
                final boolean isFixedDpi = s4.keepDpi;
                keepDpiSwitch.setChecked(isFixedDpi);
                // Both branches act only when getEndIcon returns a view. When DPI is not fixed,
                // xdpiInput becomes focusable and its end icon becomes visible. When it is fixed,
                // focus is cleared before focusability is turned off, and the icon is hidden with
                // View.GONE.
                if (!isFixedDpi) {
                    SafeTextInputEditText xdpiInput = fragment.getBinding().xdpiInput;
                    View endIcon = SafeTextInputEditText.getEndIcon(xdpiInput);
                    if (endIcon != null) {
                        xdpiInput.setFocusable(true);
                        xdpiInput.setFocusableInTouchMode(true);
                        endIcon.setVisibility(0);
                    }
                } else {
                    SafeTextInputEditText xdpiInput = fragment.getBinding().xdpiInput;
                    View endIcon = SafeTextInputEditText.getEndIcon(xdpiInput);
                    if (endIcon != null) {
                        xdpiInput.clearFocus();
                        endIcon.setVisibility(8);
                        xdpiInput.setFocusable(false);
                        xdpiInput.setFocusableInTouchMode(false);
                    }
                }
                return Unit.INSTANCE;
            }

            case 2: {
                final DialogAction s4 = (DialogAction)pendingValue;
                ResultKt.throwOnFailure($result);
                // A null action means nothing is pending, so the branch does nothing, including
                // the call at its end.
                if (s4 != null) {
                    AdsLauncher launcher = null;
                    // Three action kinds are handled. Any other non-null action throws c5.a_2 from
                    // the last else branch and skips the pendingAction call.
                    if (s4 instanceof ResolutionSaved) {
                        final i.j activity = fragment.g();

                        if (activity instanceof AdsLauncher) {
                            launcher = (AdsLauncher) activity;
                        }
                        if (launcher != null) {
                            ResolutionSaved event = (ResolutionSaved)s4;
                            final ResolutionDetails savedResolution = event.details;
                            final String selectedResolution = event.currentId;
                            final MainActivity activity2 = (MainActivity)launcher;
                            // Work for a saved resolution runs only when its id differs from
                            // currentId. Either way, fragment.Z() is called afterwards, even
                            // without an AdsLauncher host.
                            if (!Intrinsics.areEqual((Object)savedResolution.getId(), (Object)selectedResolution)) {
                                // checkPermission returning 0 (PERMISSION_GRANTED) for
                                // WRITE_SECURE_SETTINGS gates the SyncContinuation launch, which
                                // is also skipped while busyState holds TRUE. The ad step below
                                // runs whether or not the permission is held.
                                if (activity2.checkPermission("android.permission.WRITE_SECURE_SETTINGS", android.os.Process.myPid(), android.os.Process.myUid()) == 0) {
                                    final ResolutionViewModel resolutionViewModel = activity2.getViewModel();
                                    if (!Intrinsics.areEqual(resolutionViewModel.busyState.z.getValue(), Boolean.TRUE)) {
                                        xh.w_2.r(s1.s0_2.f(resolutionViewModel), null, new SyncContinuation(12, null, resolutionViewModel), 3);
                                    }
                                }
                                // The interAdForSave ordinal picks the follow-up: 0 launches
                                // MainActivityCoroutine, 1 launches SyncCoroutine, 2 launches
                                // nothing, and any other ordinal throws c5.a_2.
                                int saveMode = ((AdsState)activity2.getViewModel().adsState.z.getValue()).interAdForSave.ordinal();
                                if (saveMode != 0) {
                                    if (saveMode != 1) {
                                        if (saveMode != 2) {
                                            throw new c5.a_2(0, 0);
                                        }
                                    } else {
                                        xh.w_2.r(s1.s0_2.d(activity2), null, new SyncCoroutine(activity2, null, 1), 3);
                                    }
                                } else {
                                    xh.w_2.r(s1.s0_2.d(activity2), null, new MainActivityCoroutine(activity2, null, 1), 3);
                                }
                            }
                        }
                        fragment.Z();
                    } else if (s4.equals(ShowCountDialog.INSTANCE)) {
                        final i.j activity = fragment.g();

                        if (activity instanceof AdsLauncher) {
                            launcher = (AdsLauncher) activity;
                        }
                        if (launcher != null) {
                            final MainActivity activity2 = (MainActivity)launcher;
                            // The count from the options state is turned into a String before
                            // formatting, so the message resource receives it as text. The second
                            // argument to newInstance is an empty string, where the other warning
                            // dialogs pass the caution text.
                            Object[] formatArgs = new Object[] { String.valueOf(((ResoListUiState)activity2.getViewModel().optionsState.z.getValue()).count) };
                            MessageResources messages = MessageResources.INSTANCE;
                            String str = activity2.getString(messages.messageRes(activity2), formatArgs);
                            Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
                            final String dismissString = activity2.getString(messages.actionRes(activity2));
                            Intrinsics.checkNotNullExpressionValue(dismissString, "getString(...)");
                            WarningDialog.newInstance("C", "", str, dismissString, activity2.getString(R.string.dismiss), null).Y(activity2.r(), null);
                        }
                    } else {
                        if (!s4.equals(ReloadCollectors.INSTANCE)) {
                            throw new c5.a_2(0, 0);
                        }
                        // The three ViewLifecycleJob coroutines, indexes 0 to 2, are launched in
                        // the scope taken from s1.s0_2.d(fragment.q()), not in the collector's own
                        // scope.
                        s1.r_2 scope = s1.s0_2.d(fragment.q());
                        xh.w_2.r(scope, null, new ViewLifecycleJob(fragment, null, 0), 3);
                        xh.w_2.r(scope, null, new ViewLifecycleJob(fragment, null, 1), 3);
                        xh.w_2.r(scope, null, new ViewLifecycleJob(fragment, null, 2), 3);
                    }
                    // This is reached after each of the three handled actions and passes null to
                    // pendingAction.g. A later null emission stops at the check at the top of this
                    // branch.
                    fragment.getViewModel().pendingAction.g(null);
                }
                return Unit.INSTANCE;
            }

            case 3: {
                CharSequence msg;
                ResoStatus s4 = (ResoStatus)pendingValue;
                ResultKt.throwOnFailure($result);
                CharSequence statusText = s4.message;
                final int progressValue = s4.progress;
                // A non-null status message wins, even if it is empty. Otherwise an untested
                // status shows test_reso_first_qs when qsMode is set, or test_reso_first when it
                // is not. Any other status shows no text.
                if (statusText != null) {
                    msg = statusText;
                } else {
                    final boolean untested = s4.untested;
                    if (untested) {
                        final boolean quickswitch = s4.qsMode;
                        final int emptyStringId = quickswitch ? R.string.test_reso_first_qs : R.string.test_reso_first;
                        msg = fragment.getText(emptyStringId);
                    } else {
                        msg = null;
                    }
                }
                fragment.getBinding().statusText.setText(msg);
                fragment.getBinding().statusProgress.setMax(s4.max);
                fragment.getBinding().statusProgress.setProgress(progressValue);
                View statusProgress = fragment.getBinding().statusProgress;
                // A progress of -1 hides the bar, and any other value, including 0, shows it.
                // Visibility is written only when it differs from the current state, here and for
                // the frame below.
                final boolean shouldShow = progressValue != -1;
                Intrinsics.checkNotNullExpressionValue(statusProgress, "statusProgress");
                boolean isVisible = statusProgress.getVisibility() == 0 ? true : false;
                if (isVisible != shouldShow) {
                    int n = shouldShow ? 0 : 8;
                    statusProgress.setVisibility(n);
                }
                View viewFrame = fragment.getBinding().statusViewFrame;
                Intrinsics.checkNotNullExpressionValue(viewFrame, "statusViewFrame");
                int n;
                if ((msg != null) && (msg.length() != 0)) {
                    n = 0;
                } else {
                    n = 1;
                }
                // n is 0 for non-empty text, so v = n ^ 1 is 1 exactly when there is text to show.
                // Message "Saved" gives n = 0 and v = 1, so the frame is VISIBLE. Null or "" gives
                // n = 1 and v = 0, so the frame is GONE.
                int v = n ^ 1;
                if (((viewFrame.getVisibility() == 0) ? 1 : 0) != v) {
                    int m = v != 0 ? 0 : 8;
                    viewFrame.setVisibility(m);
                }
                return Unit.INSTANCE;
            }

            case 4: {
                ButtonState s4 = (ButtonState)pendingValue;
                ResultKt.throwOnFailure($result);
                // The enabled flag drives every enable setting in this branch except
                // dialogLabel's, which follows dialogEnabled instead.
                fragment.getBinding().actionsLayout.setEnabled(s4.enabled);
                SwitchItemView previewSwitch = fragment.getBinding().previewSwitch;
                final boolean enableAll = s4.enabled;
                previewSwitch.setEnabled(enableAll);
                final TextView resInput = fragment.getBinding().resInput;
                // Each setEnabled on a text field is wrapped, so an UnsupportedOperationException
                // is dropped and the remaining controls are still updated.
                try {
                    resInput.setEnabled(enableAll);
                } catch (UnsupportedOperationException ignored) {
                }
                final TextView dpiInput = fragment.getBinding().dpiInput;
                try {
                    dpiInput.setEnabled(enableAll);
                } catch (UnsupportedOperationException ignored) {
                }
                fragment.getBinding().keepDpiSwitch.setEnabled(enableAll);
                final TextView xdpiInput = fragment.getBinding().xdpiInput;
                try {
                    xdpiInput.setEnabled(enableAll);
                } catch (UnsupportedOperationException ignored) {
                }
                final TextView ydpiInput = fragment.getBinding().ydpiInput;
                try {
                    ydpiInput.setEnabled(enableAll);
                } catch (UnsupportedOperationException ignored) {
                }
                TextView textView = fragment.getBinding().tickLabel;
                Drawable drawable = null;
                // Icon fields are nullable resource ids. A null id clears the right-hand compound
                // drawable. A non-null id is passed with fragment.P() to ma.b_2.s, and the result
                // is placed on the right. tickText works the same way for the label's text.
                Number n2 = s4.tickIcon;
                if (n2 != null) {
                    final int n3 = n2.intValue();
                    drawable = ma.b_2.s(fragment.P(), n3);
                }
                textView.setCompoundDrawablesWithIntrinsicBounds((Drawable)null, (Drawable)null, (Drawable)drawable, (Drawable)null);
                final TextView textView2 = fragment.getBinding().tickLabel;
                final Number n4 = s4.tickText;
                textView2.setText(n4 != null ? (CharSequence)fragment.getString(n4.intValue()) : null);
                textView = fragment.getBinding().dialogLabel;
                Number dialogIcon = s4.dialogIcon;
                Drawable drawable2;
                if (dialogIcon != null) {
                    int n3 = dialogIcon.intValue();
                    drawable2 = ma.b_2.s(fragment.P(), n3);
                } else {
                    drawable2 = null;
                }
                textView.setCompoundDrawablesWithIntrinsicBounds((Drawable)null, (Drawable)null, (Drawable)drawable2, (Drawable)null);
                final TextView textView3 = fragment.getBinding().dialogLabel;
                final boolean isDialogIconEnabled = s4.dialogEnabled;
                try {
                    textView3.setEnabled(isDialogIconEnabled);
                } catch (UnsupportedOperationException ignored) {
                }
                final TextView textView4 = fragment.getBinding().hintLabel;
                try {
                    textView4.setEnabled(enableAll);
                } catch (UnsupportedOperationException ignored) {
                }
                final TextView textView5 = fragment.getBinding().hintLabel;
                Number hintIcon = s4.hintIcon;
                Drawable drawable3;
                if (hintIcon != null) {
                    int n3 = hintIcon.intValue();
                    drawable3 = ma.b_2.s(fragment.P(), n3);
                } else {
                    drawable3 = null;
                }
                textView5.setCompoundDrawablesWithIntrinsicBounds((Drawable)null, (Drawable)null, (Drawable)drawable3, (Drawable)null);
                // The enabled state is also stored in fragment.C0. When fragment.H0 holds a
                // dialog, the state decides whether that dialog can be cancelled. Disabled
                // controls are dimmed to 0.4 alpha.
                fragment.C0 = enableAll;
                Dialog dialog = fragment.H0;
                if (dialog != null) {
                    dialog.setCancelable(enableAll);
                }
                float alpha = enableAll ? 1F : 0.4F;
                fragment.getBinding().actionsLayout.setAlpha(alpha);
                return Unit.INSTANCE;
            }

            default: {
                CoroutineScope scope = (CoroutineScope)pendingValue;
                ResultKt.throwOnFailure($result);
                // Launches seven StateCollectJob coroutines, indexes 0 to 6, in the given scope.
                // Indexes 2 and 3 pass mainDispatcher.D as context and 2 as the last argument,
                // while the rest pass null and 3.
                xh.w_2.r(scope, null, new StateCollectJob(fragment, null, 0), 3);
                xh.w_2.r(scope, null, new StateCollectJob(fragment, null, 1), 3);
                yh.e_2 mainDispatcher = ci.n_2.a;
                xh.w_2.r(scope, mainDispatcher.D, new StateCollectJob(fragment, null, 2), 2);
                xh.w_2.r(scope, mainDispatcher.D, new StateCollectJob(fragment, null, 3), 2);
                xh.w_2.r(scope, null, new StateCollectJob(fragment, null, 4), 3);
                xh.w_2.r(scope, null, new StateCollectJob(fragment, null, 5), 3);
                xh.w_2.r(scope, null, new StateCollectJob(fragment, null, 6), 3);
                return Unit.INSTANCE;
            }
        }
    }
}
