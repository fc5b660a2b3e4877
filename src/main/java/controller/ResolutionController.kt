package controller

import android.content.Context

/**
 * The resolution engine's handle on the system window manager: the hidden IWindowManager, reached
 * by reflection. The window manager itself checks WRITE_SECURE_SETTINGS on every forced size or
 * density call.
 */
class ResolutionController(val context: Context) {

    val windowManagerClass: Class<*> by lazy(LazyThreadSafetyMode.PUBLICATION) {
        Class.forName("android.view.IWindowManager")
    }

    /** The window manager service, or null until startUserService has taken it. */
    fun getWindowManager(): Any? = boundWindowManager

    /**
     * Takes this process's window manager service from WindowManagerGlobal. It stays null when the
     * hidden class can't be reached.
     */
    fun startUserService() {
        if (boundWindowManager != null) return
        boundWindowManager = runCatching {
            Class.forName("android.view.WindowManagerGlobal")
                .getMethod("getWindowManagerService")
                .invoke(null)
        }.getOrNull()
    }

    companion object {
        // One window manager service serves the whole process.
        @Volatile
        internal var boundWindowManager: Any? = null
    }
}
