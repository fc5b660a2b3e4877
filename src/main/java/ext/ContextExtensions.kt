package ext

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Process
import android.provider.Settings
import android.view.Display
import controller.ResolutionController
import rikka.shizuku.Shizuku

fun Context.hasSecureWriteSettings(): Boolean =
    checkPermission(Manifest.permission.WRITE_SECURE_SETTINGS, Process.myPid(), Process.myUid()) ==
        PackageManager.PERMISSION_GRANTED

/**
 * True when Shizuku runs and has granted this app its permission, so commands can run with shell
 * rights.
 */
fun Context.hasElevatedPrivileges(): Boolean =
    Shizuku.pingBinder() && !Shizuku.isPreV11() &&
        Shizuku.checkSelfPermission() == PackageManager.PERMISSION_GRANTED

/**
 * True once ResolutionController.startUserService has taken the window manager service.
 */
fun Context.isUserServiceBound(): Boolean = ResolutionController.boundWindowManager != null

/**
 * The supported mode of the display that the user chose as preferred (the global
 * user_preferred_resolution settings, which televisions use to override the active mode), or null
 * when none is set or none matches.
 */
fun Context.toOverridesModeOrNull(display: Display): Display.Mode? {
    val width = Settings.Global.getInt(contentResolver, "user_preferred_resolution_width", -1)
    val height = Settings.Global.getInt(contentResolver, "user_preferred_resolution_height", -1)
    if (width <= 0 || height <= 0) return null
    val refreshRate = Settings.Global.getFloat(contentResolver, "user_preferred_refresh_rate", 0f)
    return display.supportedModes.firstOrNull {
        it.physicalWidth == width && it.physicalHeight == height &&
            (refreshRate <= 0f || it.refreshRate == refreshRate)
    }
}
