/*
 * Forwards edits from the four resolution inputs to the view model, with one watcher per field
 * chosen by mode. Mode 0 sends resInput as ResChanged, 1 sends dpiInput as DpiChanged, 2 sends
 * xdpiInput as XdpiChanged, and any other value sends ydpiInput as YdpiChanged. Only
 * afterTextChanged does any work.
 */
package app.fenmevia;

import android.text.Editable;
import android.text.TextWatcher;

import formstate.DpiChanged;
import formstate.ResChanged;
import formstate.XdpiChanged;
import formstate.YdpiChanged;

import app.pixels.sync.ResolutionViewModel;

public final class ResolutionTextWatcher implements TextWatcher {
    public final int mode;

    public final FenmeViaFragment fragment;

    public ResolutionTextWatcher(FenmeViaFragment fragment, int a) {
        this.mode = a;
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (mode) {

            case 0: {
                // The focus check limits events to edits made in the field itself. Text set while
                // the field lacks focus, such as the form state copied in by MainUiStateCollector,
                // is not sent back. A null Editable, or a null toString result, is sent as an
                // empty string.
                if (fragment.getBinding().resInput.hasFocus()) {
                    ResolutionViewModel resolutionViewModel = (ResolutionViewModel)fragment.getViewModel();
                    String str = "";
                    if (editable != null) {
                        String editableString = editable.toString();
                        if (editableString != null) {
                            str = editableString;
                        }
                    }
                    // ResChanged carries the whole current text, not the changed range, so each
                    // edit sends the full value. For example, turning 108 into 1080 sends "1080".
                    resolutionViewModel.applySetting(new ResChanged(str));
                }
                return;
            }

            case 1: {
                if (fragment.getBinding().dpiInput.hasFocus()) {
                    ResolutionViewModel resolutionViewModel = (ResolutionViewModel)fragment.getViewModel();
                    String str = "";
                    if (editable != null) {
                        String editableString = editable.toString();
                        if (editableString != null) {
                            str = editableString;
                        }
                    }
                    resolutionViewModel.applySetting(new DpiChanged(str));
                }
                return;
            }

            case 2: {
                if (fragment.getBinding().xdpiInput.hasFocus()) {
                    ResolutionViewModel resolutionViewModel = (ResolutionViewModel)fragment.getViewModel();
                    String str = "";
                    if (editable != null) {
                        String editableString = editable.toString();
                        if (editableString != null) {
                            str = editableString;
                        }
                    }
                    resolutionViewModel.applySetting(new XdpiChanged(str));
                }
                return;
            }

            default: {
                if (fragment.getBinding().ydpiInput.hasFocus()) {
                    // This branch also catches any mode outside 0–2, so a negative or larger mode
                    // watches ydpiInput.
                    ResolutionViewModel resolutionViewModel = (ResolutionViewModel) fragment.getViewModel();
                    String str = "";

                    if (editable != null) {
                        String editableString = editable.toString();

                        if (editableString != null) {
                            str = editableString;
                        }

                    }
                    resolutionViewModel.applySetting(new YdpiChanged(str));
                }

                return;
            }
        }
    }

    /**
     * Both of these callbacks are required by TextWatcher and left empty. The full text is read
     * once the edit is done, in afterTextChanged.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
