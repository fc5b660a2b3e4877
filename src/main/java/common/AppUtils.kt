package common

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.os.Process
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.brabetra.pixels.ui.dialog.BottomDialog
import moe.shizuku.server.IShizukuService
import rikka.shizuku.Shizuku
import java.io.File

object AppUtils {

    fun hasWriteSecureSettings(context: Context): Boolean =
        context.checkPermission(
            Manifest.permission.WRITE_SECURE_SETTINGS,
            Process.myPid(),
            Process.myUid()
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * A bottom sheet with a title (hidden when empty), a message and up to three buttons; a null
     * button is left out. A tapped button closes the sheet and reports its number (1 to 3) with
     * the type through the fragment result that DialogResultListener takes.
     */
    fun createBottomDialog(
        type: String,
        title: CharSequence,
        message: CharSequence,
        button1: CharSequence,
        button2: CharSequence?,
        button3: CharSequence?
    ): DialogFragment = BottomDialog().apply {
        arguments = bundleOf(
            BottomDialog.ARG_TYPE to type,
            BottomDialog.ARG_TITLE to title,
            BottomDialog.ARG_MESSAGE to message,
            BottomDialog.ARG_BUTTON + 1 to button1,
            BottomDialog.ARG_BUTTON + 2 to button2,
            BottomDialog.ARG_BUTTON + 3 to button3
        )
    }

    /**
     * Root counts as available when an executable su is found on the PATH, the way the shell
     * finds the su that the grant commands run.
     */
    fun isRootAvailable(): Boolean =
        System.getenv("PATH").orEmpty().split(':').any { it.isNotEmpty() && File(it, "su").canExecute() }

    /**
     * Runs the command in a shell of Shizuku's server and waits for it. False when Shizuku is not
     * running or doesn't let this app in; otherwise true when the command exits with 0.
     */
    fun runShizukuCommand(command: String): Boolean {
        if (!Shizuku.pingBinder() || Shizuku.checkSelfPermission() != PackageManager.PERMISSION_GRANTED) {
            return false
        }
        val process = IShizukuService.Stub.asInterface(Shizuku.getBinder())
            .newProcess(arrayOf("sh", "-c", command), null, null)
        return process.waitFor() == 0
    }

    /**
     * The activity under the context's wrappers, or null when there is none.
     */
    fun findActivity(context: Context): Activity? {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }

    /** The adb command that grants this app WRITE_SECURE_SETTINGS. */
    fun adbGrantCommand(context: Context): String =
        "adb shell pm grant ${context.packageName} ${Manifest.permission.WRITE_SECURE_SETTINGS}"

    fun copyAdbCommand(context: Context) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("adb", adbGrantCommand(context)))
    }
}
