package com.valrivio.dorvitor.detector.notifications

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.VibrationEffect
import androidx.annotation.RequiresApi

/**
 * Calls that exist only from a given API level, kept apart so callers can guard them by version.
 */
object NotificationChannels {

    /** The short tick used before API 29: a 30 ms one-shot at the default amplitude. */
    @JvmStatic
    @RequiresApi(26)
    fun legacyHapticEffect(): VibrationEffect =
        VibrationEffect.createOneShot(30L, VibrationEffect.DEFAULT_AMPLITUDE)

    @JvmStatic
    @RequiresApi(26)
    fun startForegroundService(context: Context, intent: Intent) {
        context.startForegroundService(intent)
    }

    /** Registers for the app's own broadcasts, which need no export from API 33 on. */
    @JvmStatic
    @RequiresApi(33)
    fun registerReceiver(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
    }

    @JvmStatic
    @RequiresApi(26)
    fun requestPin(appWidgetManager: AppWidgetManager, provider: ComponentName) {
        appWidgetManager.requestPinAppWidget(provider, null, null)
    }
}
