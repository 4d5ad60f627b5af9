/*
 * Static wrappers that each forward to one Android framework call: clipping a canvas, creating and
 * looking up notification channels under two fixed IDs, building one-shot vibrations, setting
 * autofill importance, requesting a pinned widget, setting text justification and registering
 * broadcast receivers. The methods share no state, and each get method looks up the channel ID
 * used by the matching create method.
 */
package app.home;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.VibrationEffect;
import android.text.StaticLayout;

import com.google.android.material.textfield.TextInputLayout;

public abstract class ActivityCallbacks {
    public static void clipOutBounds(Canvas canvas, RectF rectF) {
        canvas.clipOutRect(rectF);
    }

    public static NotificationChannel createAvailabilityChannel(String str) {
        // Importance 4 is NotificationManager.IMPORTANCE_HIGH, while the fallback channel below
        // uses 3, IMPORTANCE_DEFAULT.
        return new NotificationChannel("com.google.android.gms.availability", str, 4);
    }

    public static NotificationChannel createFcmFallbackChannel(String str) {
        return new NotificationChannel("fcm_fallback_notification_channel", str, 3);
    }

    public static VibrationEffect createDefaultVibration() {
        // An 80 ms pulse at amplitude -1, which is VibrationEffect.DEFAULT_AMPLITUDE.
        return VibrationEffect.createOneShot(80L, -1);
    }

    /**
     * The arguments arrive as (amplitude, duration) and are swapped into createOneShot's
     * (duration, amplitude) order.
     */
    public static VibrationEffect createVibration(int i, long j) {
        return VibrationEffect.createOneShot(j, i);
    }

    public static NotificationChannel getAvailabilityChannel(NotificationManager notificationManager) {
        // Returns null until createAvailabilityChannel's channel has been registered with the
        // manager under the same ID.
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel getFcmFallbackChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("fcm_fallback_notification_channel");
    }

    public static void markImportantForAutofill(TextInputLayout textInputLayout) {
        // 1 is View.IMPORTANT_FOR_AUTOFILL_YES.
        textInputLayout.setImportantForAutofill(1);
    }

    public static boolean requestPinWidget(AppWidgetManager appWidgetManager, ComponentName componentName) {
        // No extras and no success callback are passed; the boolean is false when the launcher
        // does not support pinning.
        return appWidgetManager.requestPinAppWidget(componentName, null, null);
    }

    public static void setTextJustification(StaticLayout.Builder builder, int i) {
        builder.setJustificationMode(i);
    }

    public static void registerBillingReceiver(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int i) {
        // Only senders holding this permission can deliver to the receiver, and the null scheduler
        // runs onReceive on the main thread; i carries the registration flags.
        context.registerReceiver(broadcastReceiver, intentFilter, "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST", null, i);
    }

    public static void registerReceiver(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int i) {
        context.registerReceiver(broadcastReceiver, intentFilter, i);
    }
}
