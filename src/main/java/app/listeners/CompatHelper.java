/*
 * Collects one-line static wrappers around platform, java.time and picker calls, each forwarding
 * its arguments to a single call and keeping no state. InsetClipDrawable, for one, calls
 * clipOutRect only when the SDK is 26 or higher.
 */
package app.listeners;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.RectF;

import androidx.picker.widget.SeslNumberPicker;
import androidx.picker.widget.SeslSpinningDatePickerSpinner;

import app.billing.BillingBroadcastReceiver;
import app.receivers.ListenerReceiver;
import app.receivers.SystemEventReceiver;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

public abstract class CompatHelper {
    public static void setColorMode(Configuration configuration, int colorMode) {
        // Replaces the whole colorMode field, so both its wide-gamut bits and its HDR bits come
        // from the argument.
        configuration.colorMode = colorMode;
    }

    public static void clipOutRect(Canvas canvas, RectF rectF) {
        // Removes the rectangle from the current clip, so later drawing on this canvas skips that
        // area until the clip is restored.
        canvas.clipOutRect(rectF);
    }

    public static void disableFocusHighlight(SeslNumberPicker seslNumberPicker) {
        seslNumberPicker.setDefaultFocusHighlightEnabled(false);
    }

    public static void disableSpinnerFocusHighlight(SeslSpinningDatePickerSpinner seslSpinningDatePickerSpinner) {
        seslSpinningDatePickerSpinner.setDefaultFocusHighlightEnabled(false);
    }

    public static void registerNonExportedReceiver(Context context, SystemEventReceiver receiver, IntentFilter intentFilter) {
        // Flag 4 equals Context.RECEIVER_NOT_EXPORTED, so other apps cannot deliver broadcasts to
        // this receiver, while system broadcasts still arrive.
        context.registerReceiver(receiver, intentFilter, 4);
    }

    public static void registerNotExportedReceiver(Context context, SystemEventReceiver receiver, IntentFilter intentFilter) {
        context.registerReceiver(receiver, intentFilter, 4);
    }

    public static void doNothing() {
    }

    public static void registerReceiverWithFlags(Context context, BillingBroadcastReceiver receiver, IntentFilter intentFilter, int flags) {
        // Flags pass through unchanged, and the caller decides whether the receiver is exported.
        context.registerReceiver(receiver, intentFilter, flags);
    }

    public static void registerNotExportedListenerReceiver(Context context, ListenerReceiver receiver, IntentFilter intentFilter) {
        context.registerReceiver(receiver, intentFilter, 4);
    }

    public static void registerPlayBillingReceiver(Context context, BillingBroadcastReceiver receiver, IntentFilter intentFilter, int flags) {
        // Only senders holding the named permission can reach the receiver, and the null scheduler
        // runs onReceive on the main thread.
        context.registerReceiver(receiver, intentFilter, "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST", null, flags);
    }

    public static void requireBatteryNotLow(JobInfo.Builder builder, boolean required) {
        builder.setRequiresBatteryNotLow(required);
    }

    public static void requireStorageNotLow(JobInfo.Builder builder, boolean required) {
        builder.setRequiresStorageNotLow(required);
    }

    public static String formatIsoLocalDate(LocalDateTime localDateTime) {
        // Keeps only the date part in year-month-day form and drops the time of day.
        return localDateTime.format(DateTimeFormatter.ISO_LOCAL_DATE);
    }

    public static OffsetDateTime toUtcOffsetDateTime(Instant instant) {
        // Keeps the same instant, expressed with a zero offset.
        return instant.atOffset(ZoneOffset.UTC);
    }

    public static void disableBadge(NotificationChannel notificationChannel) {
        notificationChannel.setShowBadge(false);
    }

    public static NotificationChannel createOfflineNotificationChannel(int importance) {
        // The channel id must match the one looked up in getOfflineNotificationChannel;
        // constructing the channel does not register it with the NotificationManager.
        return new NotificationChannel("offline_notification_channel", "AdMob Offline Notifications", importance);
    }

    public static NotificationChannel getOfflineNotificationChannel(NotificationManager notificationManager) {
        // Returns null until a channel with this id has been created.
        return notificationManager.getNotificationChannel("offline_notification_channel");
    }

    public static void registerUnexportedReceiver(Context context, SystemEventReceiver receiver, IntentFilter filter) {
        // Has the same effect as the wrappers that pass 4, written with the named constant.
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
}
