package shizuku

import android.content.Context
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import rikka.shizuku.Shizuku

/**
 * The main screen's link to Shizuku: where Shizuku stands, the listeners the screen hands to
 * Shizuku, and the grant action that waits for Shizuku's answer.
 */
class ShizukuHelper {

    companion object {
        /** The Shizuku app's package. */
        const val SHIZUKU_PACKAGE = "moe.shizuku.privileged.api"

        /**
         * Starts the Shizuku app from its launcher entry; nothing happens when it has none.
         */
        fun startShizukuApp(context: Context) {
            context.packageManager.getLaunchIntentForPackage(SHIZUKU_PACKAGE)?.let {
                context.startActivity(it)
            }
        }
    }

    /** Set once the activity and its ShizukuObserver are in place. */
    var isInitialized = false

    lateinit var activity: AppCompatActivity

    /** Runs when Shizuku grants this app its permission. */
    var onPermissionGranted: (() -> Unit)? = null

    /**
     * The action left waiting while the user starts Shizuku. It runs once Shizuku is up and lets
     * this app in (see runPendingRequest).
     */
    var pendingRequest: (() -> Unit)? = null

    inner class BinderListener : Shizuku.OnBinderReceivedListener, Shizuku.OnBinderDeadListener {
        override fun onBinderReceived() {
            runPendingRequest()
        }

        override fun onBinderDead() {
            // A waiting request stays until the next binder arrives.
        }
    }

    val binderListener = BinderListener()

    val permissionResultListener = Shizuku.OnRequestPermissionResultListener { _, grantResult ->
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted?.invoke()
        }
    }

    fun isShizukuInstalled(): Boolean = try {
        activity.packageManager.getPackageInfo(SHIZUKU_PACKAGE, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /**
     * Installed comes from the package manager, running from a live binder. A pre-v11 server, or
     * any failure of the permission check, counts as no permission.
     */
    fun getStatus(): ShizukuStatus {
        if (!isShizukuInstalled()) return ShizukuStatus.NOT_INSTALLED
        if (!Shizuku.pingBinder()) return ShizukuStatus.NOT_RUNNING
        val granted = try {
            !Shizuku.isPreV11() && Shizuku.checkSelfPermission() == PackageManager.PERMISSION_GRANTED
        } catch (e: Exception) {
            false
        }
        return if (granted) ShizukuStatus.GRANTED else ShizukuStatus.NO_PERMISSION
    }

    /**
     * Sends the user to the Shizuku app to start it; the grant action waits as the pending
     * request until Shizuku is back.
     */
    fun openShizuku() {
        pendingRequest = onPermissionGranted
        startShizukuApp(activity)
    }

    /**
     * Runs the waiting action once Shizuku is up and lets this app in; until then it keeps
     * waiting.
     */
    fun runPendingRequest() {
        val request = pendingRequest ?: return
        if (getStatus() == ShizukuStatus.GRANTED) {
            pendingRequest = null
            request()
        }
    }
}
