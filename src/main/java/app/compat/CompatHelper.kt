/*
 * Provides one class that implements several callback interfaces and picks between behaviours by
 * the integer `variant` fixed at construction, plus a few static helpers. The variant decides
 * whether a KeyAgreement or a Mac is created, and which mode string, Key and ClassListFactory
 * arguments go to the dex-install and class-loader-patch calls. The companion deletes text around
 * a collapsed cursor, widened to cover any SpanMarker span it touches. It also opens a GET
 * connection and fetches the WebView CookieManager. The open methods return fixed defaults that
 * subclasses can override, and no instance state is shared between the methods apart from
 * `variant`.
 */
package app.compat

import activity.ActivityListener
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Process
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import android.webkit.CookieManager
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import callbacks.ClassLoaderCallbacks
import com.brabetra.pixels.R
import config.ResourceConfig
import dex.ContextUtils
import app.state.EventHandler
import forms.LoadError
import app.core.HttpResponse
import input.InputBatch
import keys.Key
import listeners.PreferenceChangeListener
import loader.ClassListFactory
import modules.LoadResult
import modules.ModuleChecker
import modules.ModuleLoaderListener
import patching.ClassLoaderPatcher
import platform.ApiHelper
import prefs.ServiceCallbacks
import prefs.SummaryProvider
import ads.init.EventSession
import ads.init.SessionCallback
import ads.init.SessionConfig
import ads.init.SessionHandle
import spans.SpanMarker
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.Provider
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyAgreement
import javax.crypto.Mac

open class CompatHelper(@JvmField val variant: Int) : SummaryProvider, ServiceCallbacks,
    ModuleLoaderListener, PreferenceChangeListener,
    ClassLoaderCallbacks, EventHandler, ActivityListener {

    companion object {

        @JvmField
        var primaryInstance: CompatHelper? = null

        @JvmField
        var secondaryInstance: CompatHelper? = null

        @JvmStatic
        fun deleteSelectionSpans(
            batch: InputBatch,
            editable: Editable?,
            beforeLength: Int,
            afterLength: Int,
            inCodePoints: Boolean
        ): Boolean {
            // Returns false and leaves the text unchanged when there is no editable or either
            // length is negative.
            if (editable == null || beforeLength < 0 || afterLength < 0) return false

            var selectionStart = Selection.getSelectionStart(editable)
            var selectionEnd = Selection.getSelectionEnd(editable)

            // Only a collapsed cursor is handled; no selection (-1) or a real selection range
            // returns false without editing.
            if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) return false

            if (inCodePoints) {
                // Walk back over beforeLength code points; -1 marks a broken surrogate pair
                var remainingBefore = maxOf(beforeLength, 0)
                var newStart = -1
                if (selectionStart >= 0 && editable.length >= selectionStart && remainingBefore >= 0) {
                    var index = selectionStart
                    var waitingForHigh = false
                    while (true) {
                        if (remainingBefore == 0) {
                            newStart = index
                            break
                        }
                        index--
                        if (index < 0) {
                            // Running off the start before the count is used up clamps to 0,
                            // unless a low surrogate is still waiting for its high half, which
                            // leaves -1.
                            if (!waitingForHigh) newStart = 0
                            break
                        }
                        val ch = editable[index]
                        if (waitingForHigh) {
                            // A low surrogate whose previous char is not a high surrogate is an
                            // unpaired half, so the walk stops with newStart still -1.
                            if (!Character.isHighSurrogate(ch)) break
                            remainingBefore--
                            waitingForHigh = false
                        } else if (!Character.isSurrogate(ch)) {
                            remainingBefore--
                        } else if (Character.isHighSurrogate(ch)) {
                            // Walking backwards, a high surrogate met first has no low half after
                            // it, so it counts as broken too.
                            break
                        } else {
                            waitingForHigh = true
                        }
                    }
                }
                // Example: in "a😀b" with the cursor at 3 and beforeLength 1, index 2 is a low
                // surrogate and index 1 is its high half, so newStart becomes 1 and the whole
                // emoji is covered.
                selectionStart = newStart

                // Walk forward over afterLength code points; -1 marks a broken surrogate pair
                var remainingAfter = maxOf(afterLength, 0)
                var newEnd = -1
                val textLength = editable.length
                if (selectionEnd >= 0 && textLength >= selectionEnd && remainingAfter >= 0) {
                    var index = selectionEnd
                    var waitingForLow = false
                    while (true) {
                        if (remainingAfter == 0) {
                            newEnd = index
                            break
                        }
                        if (index >= textLength) {
                            // Hitting the end of the text clamps to textLength, unless a high
                            // surrogate is still waiting for its low half.
                            if (!waitingForLow) newEnd = textLength
                            break
                        }
                        val ch = editable[index]
                        if (waitingForLow) {
                            if (!Character.isLowSurrogate(ch)) break
                            remainingAfter--
                            index++
                            waitingForLow = false
                        } else if (!Character.isSurrogate(ch)) {
                            remainingAfter--
                            index++
                        } else if (Character.isLowSurrogate(ch)) {
                            // Walking forward, a low surrogate met first has no high half before
                            // it, so the range end stays -1.
                            break
                        } else {
                            index++
                            waitingForLow = true
                        }
                    }
                }
                selectionEnd = newEnd

                // Any unpaired surrogate on either side cancels the whole delete, so a pair is
                // never split.
                if (selectionStart == -1 || selectionEnd == -1) return false
            } else {
                // In char mode the range is clamped to the text. For example, a cursor at 5 with
                // before 2 and after 3 in a 6-char text gives 3..6.
                selectionStart = maxOf(selectionStart - beforeLength, 0)
                selectionEnd = minOf(selectionEnd + afterLength, editable.length)
            }

            val spans = editable.getSpans(
                selectionStart,
                selectionEnd,
                SpanMarker::class.java
            )

            // Without at least one SpanMarker in the range nothing is deleted, even though the
            // range itself was valid.
            if (spans.isNullOrEmpty()) return false

            // Widen the range to the bounds of every SpanMarker span inside it
            for (spanMarker in spans) {
                val spanStart = editable.getSpanStart(spanMarker)
                val spanEnd = editable.getSpanEnd(spanMarker)

                selectionStart = minOf(spanStart, selectionStart)
                selectionEnd = maxOf(spanEnd, selectionEnd)
            }

            // Clamps once more, so the delete bounds stay inside the text.
            val adjustedSpanStart = maxOf(selectionStart, 0)
            val adjustedSpanEnd = minOf(selectionEnd, editable.length)

            // Brackets the delete in a batch edit so the input side sees it as a single change.
            batch.beginBatchEdit()
            editable.delete(adjustedSpanStart, adjustedSpanEnd)
            batch.endBatchEdit()
            return true
        }

        @JvmStatic
        @Throws(IOException::class)
        fun openHttpConnection(url: String): HttpResponse {
            // A malformed URL or a failed connect throws IOException to the caller. The cast
            // expects an http or https URL.
            val conn = URL(url).openConnection() as HttpURLConnection
            conn.requestMethod = "GET"
            conn.connect()
            return HttpResponse(conn)
        }

        @JvmStatic
        fun getCookieManager(): CookieManager? {
            val helper = ApiHelper.instance
            val apiLevelUtil = helper.apiLevelUtil
            val myUid = Process.myUid()
            // Not available to the root (0) and system (1000) uids
            if (myUid != 0 && myUid != 1000) {
                // Any Throwable from CookieManager.getInstance is reported under a fixed tag, and
                // the caller gets null instead.
                return try {
                    CookieManager.getInstance()
                } catch (e: Throwable) {
                    helper.errorReporter.reportError("ApiLevelUtil.getCookieManager", e)
                    null
                }
            }
            return null
        }
    }

    /**
     * Secondary constructor that always uses variant 2.
     */
    constructor(configuration: ResourceConfig) : this(2) {
        val tag = ResourceConfig.TAG
        ConcurrentHashMap<Any, Any>(3, 1.0f, 2)
    }

    /**
     * Returns the preference's text, or a "not set" label when it is empty.
     */
    override fun getSummary(preference: Preference): CharSequence? {
        val p = preference as EditTextPreference
        return if (TextUtils.isEmpty(p.C0)) {
            p.I.getString(R.string.not_set)
        } else {
            p.C0
        }
    }

    /**
     * Variant 16 creates a [KeyAgreement], every other variant a [Mac].
     */
    override fun createKeyAgreementOrMac(
        algorithm: String,
        provider: Provider?
    ): Any =
        when (variant) {
            // A null provider means the default provider lookup. An unknown algorithm makes
            // getInstance throw NoSuchAlgorithmException.
            16 -> if (provider == null) KeyAgreement.getInstance(algorithm) else KeyAgreement.getInstance(algorithm, provider)
            else -> if (provider == null) Mac.getInstance(algorithm) else Mac.getInstance(algorithm, provider)
        }

    override fun onSelect(error: LoadError) {
        "Failed to load and cache a form, error=" + error.code
    }

    /**
     * Every branch passes a fresh CompatHelper(25). Variant 26 uses the "zip" mode with Key(24),
     * 27 uses "path" with Key(26), and all others use "path" with Key(27).
     */
    override fun installDexFiles(
        loader: ClassLoader?,
        file: File?,
        otherFile: File?,
        flag: Boolean
    ): Boolean =
        when (variant) {
            26 -> ContextUtils.installDex(loader, file, otherFile, flag, CompatHelper(25), "zip", Key(24))
            27 -> ContextUtils.installDex(loader, file, otherFile, flag, CompatHelper(25), "path", Key(26))
            else -> ContextUtils.installDex(loader, file, otherFile, flag, CompatHelper(25), "path", Key(27))
        }

    /**
     * Accepts every change; a value that is not an Int makes the cast throw ClassCastException.
     */
    override fun onPreferenceChange(p: Preference, v: Any?): Boolean {
        v as Int
        return true
    }

    /**
     * Variant 26 builds its class list with ClassListFactory(25), and every other variant uses
     * ClassListFactory(26).
     */
    override fun patchClassLoader(
        p: ClassLoader,
        p1: HashSet<*>
    ) {
        when (variant) {
            26 -> ClassLoaderPatcher.patch(p, p1, ClassListFactory(25))
            27 -> ClassLoaderPatcher.patch(p, p1, ClassListFactory(26))
            else -> ClassLoaderPatcher.patch(p, p1, ClassListFactory(26))
        }
    }

    /**
     * Example: an installed version of 4 gives status -1 without querying the module version. An
     * installed version of 0 with a module version of 2 gives status 1. If both are 0, status
     * keeps whatever LoadResult() set.
     */
    override fun checkModule(
        context: Context,
        moduleFile: String,
        moduleChecker: ModuleChecker
    ): LoadResult {
        with(LoadResult()) {
            installed = moduleChecker.getInstalledVersion(context, moduleFile)
            if (installed != 0) {
                status = -1
                return this
            }

            loaded = moduleChecker.getModuleVersion(context, moduleFile, true)
            if (loaded != 0) {
                status = 1
            }

            return this
        }
    }

    /**
     * Default factory builds the session straight from its arguments; subclasses can override to
     * change this.
     */
    open fun createSession(
        config: SessionConfig,
        handle: SessionHandle,
        collecting: Boolean,
        sessionOpen: SessionCallback,
    ): EventSession = EventSession(config, handle, collecting, sessionOpen)

    /**
     * The default ignores the context and the manager and always returns 3.
     */
    open fun getPreferredNetworkType(
        context: Context,
        mgr: TelephonyManager
    ): Int = 3

    open fun onPrepare(controller: Context) = Unit

    /**
     * The default reports unsupported for every context.
     */
    open fun isSupported(context: Context): Boolean = false

    /**
     * Builds, but does not start, the app notification settings intent, identified by package name
     * and uid extras.
     */
    open fun createNotificationSettingsIntent(activity: Activity): Intent =
        Intent().apply {
            action = "android.settings.APP_NOTIFICATION_SETTINGS"
            putExtra("app_package", activity.packageName)
            putExtra("app_uid", activity.applicationInfo.uid)
        }

    open fun onResume(activity: Activity) = Unit

    /**
     * The default returns 0 without querying the AudioManager.
     */
    open fun getAudioMode(mAudioManager: AudioManager): Int = 0

    /**
     * Reads the current network type straight from the system TelephonyManager.
     */
    open fun getNetworkType2(context: Context): Int =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkType

}
