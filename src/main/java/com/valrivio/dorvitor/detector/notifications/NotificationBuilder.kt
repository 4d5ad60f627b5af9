package com.valrivio.dorvitor.detector.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.valrivio.dorvitor.detector.ui.activities.MainActivity
import javax.inject.Inject

/**
 * Creates the app's notification channel and builds its notifications, each opening the app.
 */
class NotificationBuilder @Inject constructor(val context: Context) {

    init {
        // From O on, a notification is only shown on an existing channel; creating it again is
        // a no-op.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                TRACKER_CHANNEL_ID,
                TRACKER_CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH
            )
            context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
        }
    }

    /**
     * Opens MainActivity, which reads the extras (the splash screen would drop them). Distinct
     * request codes keep the pending intents of different notifications apart.
     */
    fun contentIntent(requestCode: Int, extras: Bundle): PendingIntent? {
        val intent = Intent(context, MainActivity::class.java)
        intent.putExtras(extras)
        return PendingIntent.getActivity(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /** Warns that a tracker has been near the user for a while; a tap opens the history screen. */
    fun trackingNotification(requestCode: Int) =
        NotificationCompat.Builder(context, TRACKER_CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_data_bluetooth)
            .setContentTitle("Tracker detected")
            .setContentText("A tracker has been near you for more than 20 minutes.")
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_ALARM)
            .setContentIntent(contentIntent(requestCode, Bundle().apply { putBoolean("open_history_screen", true) }))
            .setAutoCancel(true)
            .build()

    /** The silent, ongoing notification that keeps background protection in the foreground. */
    fun foregroundNotification() =
        NotificationCompat.Builder(context, TRACKER_CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_data_bluetooth)
            .setContentTitle("Background protection is on")
            .setContentText("Scanning for trackers nearby.")
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setSilent(true)
            .setOngoing(true)
            .setContentIntent(contentIntent(FOREGROUND_REQUEST_CODE, Bundle()))
            .build()

    companion object {
        const val TRACKER_CHANNEL_ID = "tracker_detect"
        const val TRACKER_CHANNEL_NAME = "Tracker detection"
        private const val FOREGROUND_REQUEST_CODE = 1
    }
}
