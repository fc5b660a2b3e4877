package dialog

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.ViewModel
import com.brabetra.pixels.ui.dialog.model.DialogType
import common.AppUtils
import services.InAppReviewHelper
import setup.SetupBottomSheet
import shizuku.ShizukuHelper

/**
 * Acts on the buttons of the bottom dialogs (AppUtils.createBottomDialog), by the dialog's type
 * and the button's number; the dialog has closed itself already, so a button with nothing to do
 * (Dismiss) only closes it. The main screen registers it under REQUEST_KEY.
 *
 * No button of the permission and install dialogs uses the view model, the review helper or
 * onShowPermission.
 */
class DialogResultListener(
    val activity: AppCompatActivity,
    val viewModel: ViewModel,
    val reviewHelper: InAppReviewHelper,
    val onShowPermission: () -> Unit
) : FragmentResultListener {

    companion object {
        /** The fragment result key the bottom dialogs report under. */
        const val REQUEST_KEY = "bottom_dialog"
        const val KEY_TYPE = "type"
        const val KEY_BUTTON = "button"

        private const val PLAY_STORE_URL =
            "https://play.google.com/store/apps/details?id=" + ShizukuHelper.SHIZUKU_PACKAGE
        private const val F_DROID_URL = "https://f-droid.org/packages/" + ShizukuHelper.SHIZUKU_PACKAGE + "/"
    }

    /**
     * Permission dialogs (z, A): 1 opens the adb setup sheet; 2 copies the adb command (z) or
     * starts Shizuku (A). Install dialog (I): 1 opens Shizuku in the Play Store, 2 on F-Droid.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val button = result.getInt(KEY_BUTTON)
        when (val type = result.getString(KEY_TYPE)) {
            DialogType.z.name, DialogType.A.name -> when (button) {
                1 -> SetupBottomSheet().apply { arguments = bundleOf("kftn" to false) }
                    .show(activity.supportFragmentManager, null)
                2 -> if (type == DialogType.A.name) {
                    ShizukuHelper.startShizukuApp(activity)
                } else {
                    AppUtils.copyAdbCommand(activity)
                }
            }

            DialogType.I.name -> when (button) {
                1 -> openUrl(PLAY_STORE_URL)
                2 -> openUrl(F_DROID_URL)
            }
        }
    }

    private fun openUrl(url: String) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
