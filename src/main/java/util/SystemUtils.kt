package util

import android.content.Context
import android.provider.Settings

object SystemUtils {

    /**
     * Lets this app's processes reach the hidden window manager calls that the engine makes by
     * reflection. The global policy is read when a process starts, so it takes effect once the
     * app runs again. Needs WRITE_SECURE_SETTINGS, else SecurityException.
     */
    fun applyRestriction(context: Context) {
        Settings.Global.putInt(context.contentResolver, "hidden_api_policy", 1)
    }
}
