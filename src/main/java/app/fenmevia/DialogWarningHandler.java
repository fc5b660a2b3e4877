/*
 * Handles a switch change for one of two settings, chosen by mode: 0 is the aspect-ratio switch
 * and any other value is the fixed-DPI switch. The new value is sent to the fragment's view model
 * first. Turning a switch off then shows a caution dialog through the MainActivity host, unless
 * the options state says that warning is hidden. The fixed-DPI path also posts a ViewRunnable to
 * one of the DPI inputs when fragment.P() is reported as accepting IME text.
 */
package app.fenmevia;

import android.view.View;

import com.brabetra.pixels.R;
import com.brabetra.pixels.ui.main.MainActivity;

import dialogs.WarningDialog;

import formstate.AspectRatioToggled;
import formstate.FixedDpiToggled;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import ui.state.AdsLauncher;
import ui.state.ResoListUiState;

import app.resolution2.ContextExtensions;

import views.ViewRunnable;

public final class DialogWarningHandler implements Function2 {
    public final int mode;

    public final FenmeViaFragment fragment;

    public DialogWarningHandler(FenmeViaFragment fragment, int a) {
        this.mode = a;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object n, Object v) {
        // The second argument must be a Boolean holding the toggled value, or this cast throws.
        // The first argument is not read.
        boolean boolValue = ((Boolean)v).booleanValue();
        switch (mode) {

            case 0: {
                fragment.getViewModel().applySetting(new AspectRatioToggled(boolValue));
                if (!boolValue) {
                    AdsLauncher launcher = null;
                    final i.j activity = fragment.g();

                    // The host is used only when it implements AdsLauncher, and it is then cast to
                    // MainActivity, so an AdsLauncher host of any other class would throw
                    // ClassCastException. Without such a host the setting is still applied but no
                    // dialog appears.
                    if (activity instanceof AdsLauncher) {
                        launcher = (AdsLauncher) activity;
                    }
                    if (launcher != null) {
                        final MainActivity activity2 = (MainActivity) launcher;
                        // The hide flag is read from the options state's current value on every
                        // call, not captured when the handler is built.
                        if (!((ResoListUiState) activity2.getViewModel().optionsState.z.getValue()).hideAspectRatioWarning) {
                            String str = activity2.getString(R.string.caution);
                            Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
                            CharSequence str2 = activity2.getText(R.string.aspect_ratio_warning);
                            Intrinsics.checkNotNullExpressionValue(str2, "getText(...)");
                            String okButton = activity2.getString(17039370);
                            Intrinsics.checkNotNullExpressionValue(okButton, "getString(...)");
                            String dontShowAgain = activity2.getString(R.string.dont_show_again);
                            WarningDialog.newInstance("F", str, str2, okButton, dontShowAgain, null).Y(activity2.r(), null);
                        }
                    }
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            }

            default: {
                fragment.getViewModel().applySetting(new FixedDpiToggled(boolValue));
                if (!boolValue) {
                    // When fixed DPI is turned off, the runnable is posted to xdpiInput. When it
                    // is turned on (the else branch), the runnable goes to ydpiInput instead.
                    // Posting puts it on the view's message queue, so it runs after the current
                    // toggle handling has returned.
                    if (ContextExtensions.isImeAcceptingText(fragment.P())) {
                        View xdpiInput = fragment.getBinding().xdpiInput;
                        xdpiInput.post(new ViewRunnable(1, xdpiInput));
                    }

                    AdsLauncher launcher = null;
                    final i.j activity = fragment.g();

                    if (activity instanceof AdsLauncher) {
                        launcher = (AdsLauncher) activity;
                    }
                    if (launcher != null) {
                        final MainActivity activity2 = (MainActivity) launcher;
                        if (!((ResoListUiState) activity2.getViewModel().optionsState.z.getValue()).hideFixedDpiWarning) {
                            String str = activity2.getString(R.string.caution);
                            Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
                            String str2 = activity2.getString(R.string.fixed_dpi_warning);
                            Intrinsics.checkNotNullExpressionValue(str2, "getString(...)");
                            String okButton = activity2.getString(17039370);
                            Intrinsics.checkNotNullExpressionValue(okButton, "getString(...)");
                            String okButton2 = activity2.getString(R.string.dont_show_again);
                            WarningDialog.newInstance("D", str, str2, okButton, okButton2, null).Y(activity2.r(), null);
                        }
                        return Unit.INSTANCE;
                    }
                    return Unit.INSTANCE;
                } else {
                    if (ContextExtensions.isImeAcceptingText(fragment.P())) {
                        View ydpiInput = fragment.getBinding().ydpiInput;
                        ydpiInput.post(new ViewRunnable(1, ydpiInput));
                    }
                    return Unit.INSTANCE;
                }
            }
        }
    }

}
