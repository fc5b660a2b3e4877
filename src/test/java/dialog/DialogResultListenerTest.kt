/*
 * Tests DialogResultListener, which turns a fragment result carrying a dialog type name and a
 * button number into an action on the activity. tap() builds that result bundle and calls
 * onFragmentResult directly. The first test instead shows a bottom dialog from
 * AppUtils.createBottomDialog and clicks its second button, so the result travels through the
 * fragment manager. Started activities are read from the activity's shadow, and the clipboard from
 * the system service.
 */
package dialog

import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import com.brabetra.pixels.R
import com.brabetra.pixels.ui.dialog.model.DialogType
import common.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import services.InAppReviewHelper
import setup.SetupBottomSheet
import shizuku.ShizukuHelper

@RunWith(RobolectricTestRunner::class)
class DialogResultListenerTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val listener = DialogResultListener(activity, object : ViewModel() {}, InAppReviewHelper(activity)) {}

    private fun tap(type: DialogType, button: Int) = listener.onFragmentResult(
        DialogResultListener.REQUEST_KEY,
        bundleOf(DialogResultListener.KEY_TYPE to type.name, DialogResultListener.KEY_BUTTON to button)
    )

    @Test
    fun copyCommandButtonOfTheAdbDialogPutsTheGrantCommandOnTheClipboard() {
        val fragmentManager = activity.supportFragmentManager
        // Registering the listener under REQUEST_KEY is what routes the dialog's button result to
        // it.
        fragmentManager.setFragmentResultListener(DialogResultListener.REQUEST_KEY, activity, listener)
        val dialog = AppUtils.createBottomDialog(DialogType.z.name, "Permission required", "…", "ADB setup", "Copy command", "Dismiss")
        dialog.show(fragmentManager, null)
        ShadowLooper.idleMainLooper()

        // The second button of the dialog is the one labelled Copy command.
        dialog.requireView().requireViewById<Button>(R.id.dialog_button2).performClick()
        ShadowLooper.idleMainLooper()

        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(
            "adb shell pm grant com.example.pixels android.permission.WRITE_SECURE_SETTINGS",
            clipboard.primaryClip!!.getItemAt(0).text
        )
        // After the click, no dialog fragment other than a SetupBottomSheet may remain.
        assertTrue(fragmentManager.fragments.none { it is DialogFragment && it !is SetupBottomSheet })
    }

    @Test
    fun otherButtonsOpenTheSetupSheetShizukuOrItsStoresAndDismissDoesNothing() {
        val launcher = ComponentName(ShizukuHelper.SHIZUKU_PACKAGE, "${ShizukuHelper.SHIZUKU_PACKAGE}.MainActivity")
        // Registers a launcher activity for ShizukuHelper.SHIZUKU_PACKAGE, so that launching that
        // package resolves to a component.
        shadowOf(activity.packageManager).run {
            addActivityIfNotPresent(launcher)
            addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        val started = shadowOf(activity)

        // Button 3 starts nothing for either type; nextStartedActivity is null when no intent was
        // queued.
        tap(DialogType.z, 3)
        tap(DialogType.A, 3)
        assertNull(started.nextStartedActivity)

        tap(DialogType.A, 1)
        ShadowLooper.idleMainLooper()
        assertTrue(activity.supportFragmentManager.fragments.any { it is SetupBottomSheet })

        // Button 2 for A must start the launcher component registered above.
        tap(DialogType.A, 2)
        assertEquals(launcher, started.nextStartedActivity.component)

        // For I, buttons 1 and 2 each start an intent for a different store page of the same
        // package.
        tap(DialogType.I, 1)
        assertEquals(
            "https://play.google.com/store/apps/details?id=moe.shizuku.privileged.api",
            started.nextStartedActivity.dataString
        )
        tap(DialogType.I, 2)
        assertEquals("https://f-droid.org/packages/moe.shizuku.privileged.api/", started.nextStartedActivity.dataString)
    }
}
