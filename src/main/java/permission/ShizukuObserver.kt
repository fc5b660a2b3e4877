package permission

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import rikka.shizuku.Shizuku
import shizuku.ShizukuHelper

/**
 * Follows the main screen's lifecycle for its ShizukuHelper: back on screen (say from the Shizuku
 * app) a waiting request is tried again; when the screen is destroyed the helper's listeners are
 * taken off Shizuku, which would otherwise hold the activity.
 */
class ShizukuObserver(private val helper: ShizukuHelper) : DefaultLifecycleObserver {

    override fun onResume(owner: LifecycleOwner) {
        helper.runPendingRequest()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        Shizuku.removeBinderReceivedListener(helper.binderListener)
        Shizuku.removeBinderDeadListener(helper.binderListener)
        Shizuku.removeRequestPermissionResultListener(helper.permissionResultListener)
    }
}
