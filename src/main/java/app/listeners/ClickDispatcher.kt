/*
 * Routes each click to one handler chosen by kind, and each handler casts target to the type it
 * needs. A target of the wrong type for its kind throws ClassCastException when clicked. Several
 * cases act only when a field is present or a view is enabled, and otherwise the click has no
 * effect. Any kind not matched by 0 to 13 closes a FenmeViaFragment.
 */
package app.listeners

import android.content.pm.PackageManager
import android.os.Process
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.appcompat.widget.SeslSwitchBar
import androidx.picker.widget.SeslDatePicker
import androidx.preference.Preference
import app.fenmevia.FenmeViaFragment
import app.pixels.sync.MainActivityCoroutine
import app.settings2.SettingsFragment
import app.tip.TipWindow
import app.ui.HostActivity
import app.ui.state.CoroutineBuilders
import app.util.Browser
import app.widget.ActionCard
import com.brabetra.pixels.PixelsApp
import com.brabetra.pixels.ui.main.MainActivity
import dev.oneuiproject.oneui.preference.LayoutPreference
import dev.oneuiproject.oneui.preference.SuggestionCardPreference
import dev.oneuiproject.oneui.preference.TipsCardPreference
import dev.oneuiproject.oneui.widget.SwitchItemView

class ClickDispatcher(
    val kind: Int,
    val target: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val component = target as ModuleComponent
                val editText = component.editText
                // With no edit text the click does nothing. Otherwise the text is cleared, and
                // refreshIconState runs afterwards.
                if (editText != null) {
                    editText.text?.clear()
                    component.refreshIconState()
                }
            }
            1 -> (target as Event).handleStartPauseGame()
            2 -> {
                val toggle = target as PasswordToggleEndIcon
                if (toggle.editText != null) {
                    val selectionEnd = toggle.editText.selectionEnd
                    val current = toggle.editText
                    // Text under a PasswordTransformationMethod is unmasked by setting the method
                    // to null. Any other method, null included, is replaced by the password
                    // transformation.
                    if (current != null && current.transformationMethod is PasswordTransformationMethod) {
                        toggle.editText.transformationMethod = null
                    } else {
                        toggle.editText.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    // Keep the cursor where it was after the text is re-rendered
                    if (selectionEnd >= 0) {
                        // selectionEnd is -1 when the field has no selection, and the check above
                        // then skips setSelection.
                        toggle.editText.setSelection(selectionEnd)
                    }
                    toggle.refreshIconState()
                }
            }
            3 -> (target as HostActivity).clickDelegate().handleClick()
            4 -> {
                val datePicker = target as SeslDatePicker
                // Flip between the two view types and run the animation of the one now shown
                datePicker.setCurrentViewType((datePicker.m0 + 1) % 2)
                val firstTypeAnimator = datePicker.M0
                val secondTypeAnimator = datePicker.L0
                // The opposite animator is cancelled only if it is running, and then the matching
                // one starts, so the two do not overlap.
                if (datePicker.m0 == 0) {
                    if (secondTypeAnimator.isRunning) {
                        secondTypeAnimator.cancel()
                    }
                    firstTypeAnimator.start()
                } else {
                    if (firstTypeAnimator.isRunning) {
                        firstTypeAnimator.cancel()
                    }
                    secondTypeAnimator.start()
                }
            }
            5 -> (target as LayoutPreference).H(view)
            6 -> {
                val preference: Preference = target as SuggestionCardPreference
                val parent = preference.r0
                // A card with no parent is left alone. Under the parent's lock, the back-reference
                // is cleared only if it still points at this parent. The follow-up work runs only
                // when remove actually found the card.
                if (parent != null) {
                    // Detach the card from its parent group
                    synchronized(parent) {
                        preference.P()
                        if (preference.r0 === parent) {
                            preference.r0 = null
                        }
                        if (parent.y0.remove(preference)) {
                            val key = preference.U
                            if (key != null) {
                                // D0 is removed before it is posted again, so at most one copy
                                // stays queued however many cards are removed.
                                parent.w0.put(key, preference.K)
                                parent.x0.removeCallbacks(parent.D0)
                                parent.x0.post(parent.D0)
                            }
                            if (parent.B0) {
                                preference.P()
                            }
                        }
                    }
                    // The observer's runnable is rescheduled the same way, by removing it and then
                    // posting it, after the lock is released.
                    val observer = parent.p0
                    if (observer != null) {
                        val handler = observer.handler
                        val syncRunnable = observer.syncRunnable
                        handler.removeCallbacks(syncRunnable)
                        handler.post(syncRunnable)
                    }
                }
            }
            7 -> {
                val preference: Preference = target as TipsCardPreference
                // When N is null the click is not handled.
                preference.N?.onPreferenceAction(preference)
            }
            8 -> Browser.openUrl((target as SettingsFragment).P(), "https://repo.example/app", null)
            9 -> {
                val switchView = target as SwitchItemView
                if (switchView.isClickable) {
                    // Without a separate switch, the row first sets isChecked to the opposite of
                    // z.isChecked and then calls callOnClick. With a separate switch, only
                    // callOnClick runs. Rows that are not clickable ignore the click.
                    if (!switchView.separateSwitch) {
                        switchView.isChecked = !switchView.z.isChecked
                        switchView.callOnClick()
                    } else {
                        switchView.callOnClick()
                    }
                }
            }
            10 -> {
                val tip = target as TipWindow
                // The action listener, if one is set, runs before dismiss. The tip is dismissed
                // even when no listener is set.
                tip.actionListener?.onClick(view)
                tip.dismiss()
            }
            11 -> (target as ActionCard).onActionClick()
            12 -> {
                val toggleSwitch = (target as SeslSwitchBar).B
                // Only an existing, enabled switch is flipped.
                if (toggleSwitch != null && toggleSwitch.isEnabled) {
                    toggleSwitch.isChecked = !toggleSwitch.isChecked
                }
            }
            13 -> {
                val activity = target as MainActivity
                // Only proceed once WRITE_SECURE_SETTINGS has been granted
                if (activity.checkPermission(
                        "android.permission.WRITE_SECURE_SETTINGS",
                        Process.myPid(),
                        Process.myUid()
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // The permission is checked for this process's own pid and uid. When it is
                    // granted, the coroutine is launched with the application object rather than
                    // the activity. Otherwise onPermissionMissing runs and nothing is launched.
                    CoroutineBuilders.launch(
                        activity.application as PixelsApp,
                        null,
                        MainActivityCoroutine(activity, null, 3),
                        3
                    )
                } else {
                    activity.onPermissionMissing()
                }
            }
            else -> (target as FenmeViaFragment).close()
        }
    }
}
