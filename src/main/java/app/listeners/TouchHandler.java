/*
 * Shares one touch listener class among several widgets, with type choosing how target is cast and
 * which actions are handled. Only type 2 and the default branch consume a touch, each only on a
 * down event, by returning true. Every other path returns false and leaves the event to the view.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.EditText;

import androidx.picker.widget.SeslDatePicker;

import dev.oneuiproject.oneui.preference.HorizontalRadioPreference;

public final class TouchHandler
        implements View.OnTouchListener {
    public final int type;
    public final Object target;

    public TouchHandler(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean flag = false;
        switch (type) {
            case 0: {
                DropdownEndIconController dropdownController = (DropdownEndIconController) target;
                // Action 1 is ACTION_UP, so only the release is handled.
                if (event.getAction() == 1) {
                    // Milliseconds since the previous toggle; 150 ms leaves popupDirty as it was,
                    // while 400 ms or a negative gap clears it.
                    long currentTimeMillis = System.currentTimeMillis() - dropdownController.popupActivatedAt;
                    // Only a release shortly after the last toggle keeps the popup state
                    if (currentTimeMillis < 0 || currentTimeMillis > 300) {
                        dropdownController.popupDirty = false;
                    }
                    dropdownController.togglePopup();
                    // After toggling, the flag is set and the time recorded, so the next release
                    // is measured from this one.
                    dropdownController.popupDirty = true;
                    dropdownController.popupActivatedAt = System.currentTimeMillis();
                }
                return flag;
            }
            case 1: {
                SeslDatePicker seslDatePicker = (SeslDatePicker) target;
                PathInterpolator pathInterpolator = SeslDatePicker.Q0;
                seslDatePicker.getClass();
                // Actions 1 and 3 are ACTION_UP and ACTION_CANCEL, so n() runs however the gesture
                // ends.
                if (event.getAction() == 1 || event.getAction() == 3) {
                    seslDatePicker.n();
                }
                return flag;
            }
            case 2: {
                androidx.picker.widget.a_2 spinnerDelegate = (androidx.picker.widget.a_2) target;
                spinnerDelegate.getClass();
                // Action 0 is ACTION_DOWN; only a touch on an EditText selects all its text, calls
                // S() and consumes the down.
                if ((view instanceof EditText) && event.getActionMasked() == 0) {
                    EditText editText = (EditText) view;
                    editText.selectAll();
                    spinnerDelegate.S();
                    flag = true;
                }
                return flag;
            }
            default: {
                HorizontalRadioPreference horizontalRadioPreference = (HorizontalRadioPreference) target;
                int action = event.getAction();
                // A down (0) dims the view to 0.6 alpha, an up (1) restores it and fires the
                // click, and a cancel (3) restores it without a click; alpha is never changed
                // while C0 is set.
                if (action != 0) {
                    if (action != 1) {
                        if (action == 3 && !horizontalRadioPreference.C0) {
                            view.setAlpha(1.0f);
                        }
                    } else {
                        if (!horizontalRadioPreference.C0) {
                            view.setAlpha(1.0f);
                        }
                        view.callOnClick();
                    }
                } else {
                    if (!horizontalRadioPreference.C0) {
                        view.setAlpha(0.6f);
                    }
                    // Returning true on the down lets this listener receive the rest of the
                    // gesture, which the up and cancel cases rely on.
                    flag = true;
                }
                return flag;
            }
        }
    }
}
