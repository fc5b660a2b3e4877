/*
 * Extension functions on Context that are independent and share no state. They cover reading
 * string and drawable resources, building notifications, showing error toasts, checking the input
 * method and toggling a quick-settings tile component. The last one suspends while it waits for
 * the user's storage to unlock. Each function reads only the receiver context and its arguments.
 */
@file:JvmName("ContextExtensions")

package app.resolution2

import android.app.Notification
import android.app.NotificationChannel
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.UserManager
import android.service.quicksettings.TileService
import android.text.TextUtils
import android.view.inputmethod.InputMethodManager
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import com.brabetra.pixels.R
import common.AppUtils
import kotlinx.coroutines.delay
import toast.ToastFactory
import java.util.concurrent.CancellationException

/**
 * expandTemplate fills the ^1, ^2 and later placeholders of the resource text with values in
 * order. getText keeps any styling in the text.
 */
fun Context.formatTemplate(@StringRes resId: Int, vararg values: CharSequence): CharSequence {
    return TextUtils.expandTemplate(getText(resId), *values)
}

fun Context.getAppName(): String {
    // A labelRes of 0 means the app label has no resource, so the plain nonLocalizedLabel is used
    // instead.
    return applicationInfo.labelRes.let {
        if (it == 0 ) applicationInfo.nonLocalizedLabel.toString()
        else getString(it)
    }
}

fun Context.resolveDrawable(@DrawableRes resId: Int?): Drawable? {
    // A null resId returns null without looking up any resource.
    return resId?.let { AppCompatResources.getDrawable(this, it) }
}

/**
 * From API 26 a builder needs a channel, so the system default channel id is used. Both branches
 * set the same category and small icon.
 */
fun Context.createNotificationBuilder(): Notification.Builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
    Notification.Builder(this, NotificationChannel.DEFAULT_CHANNEL_ID).apply {
        setCategory(Notification.CATEGORY_STATUS)
        setSmallIcon(R.drawable.ic_px)
    }
}else{
    @Suppress("DEPRECATION")
    Notification.Builder(this).apply {
        setCategory(Notification.CATEGORY_STATUS)
        setSmallIcon(R.drawable.ic_px)
    }
}

/**
 * getIdentifier returns 0 when this package has no resource with that name and type. Callers must
 * treat 0 as not found.
 */
fun Context.getPluralsId(resourceName: String): Int {
    return resources.getIdentifier(resourceName, "plurals", packageName)
}

fun Context.getStringId(resourceName: String): Int {
    return resources.getIdentifier(resourceName, "string", packageName)
}

fun Context.showErrorToast(throwable: Throwable){
    // Coroutine cancellation is rethrown rather than shown as an error toast, so cancellation
    // still propagates.
    if (throwable is CancellationException) throw throwable
    // The message text comes from the context itself when it is an AppCompatActivity; otherwise it
    // comes from AppUtils.findActivity.
    if (throwable is ActivityNotFoundException) ToastFactory.create(0, this, (this as? AppCompatActivity ?: AppUtils.findActivity(this))!!.getString(R.string.activity_not_found)).show()
    else ToastFactory.create(0, this, (this as? AppCompatActivity ?: AppUtils.findActivity(this))!!.getString(R.string.generic_error)).show()
}

fun Context.isImeAcceptingText(): Boolean =
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).isAcceptingText

fun Context.setTileEnabled(qsClass: Class<*>, enabled: Boolean) {
    // Any exception from the package manager or the tile request is swallowed.
    runCatching {
        val cn = ComponentName(this, qsClass)
        if (enabled) {
            // The current state is read first so redundant writes are skipped.
            // COMPONENT_ENABLED_STATE_DEFAULT counts as not enabled and gets an explicit write.
            val state = packageManager.getComponentEnabledSetting(cn)
            if (state != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                packageManager.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
                // This asks the system to bind the newly enabled tile so it can refresh. The
                // request is made only when the state actually changed.
                TileService.requestListeningState(applicationContext, cn)
            }
        } else {
            val state = packageManager.getComponentEnabledSetting(cn)
            if (state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                packageManager.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
            }
        }
    }
}

// Polls for up to 5 seconds until the user storage is unlocked
suspend fun Context.waitForUserUnlock() {
    // Without a UserManager the function returns at once, without waiting.
    val um = getSystemService(UserManager::class.java) ?: return
    if (um.isUserUnlocked) return
    // The user is checked every 200 ms, so there are at most about 25 checks. On timeout it simply
    // returns, so the caller cannot tell whether the storage was unlocked.
    val deadline = System.currentTimeMillis() + 5000L
    while (!um.isUserUnlocked && System.currentTimeMillis() < deadline) {
        delay(200)
    }
}
