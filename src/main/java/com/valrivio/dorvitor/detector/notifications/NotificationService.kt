package com.valrivio.dorvitor.detector.notifications

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Posts and clears the app's notifications. notifier posts them, intentFactory builds them.
 */
@Singleton
class NotificationService @Inject constructor(
    val context: Context,
    val notifier: NotificationManagerCompat,
    val intentFactory: NotificationBuilder,
) {
    constructor(context: Context) : this(context, NotificationManagerCompat.from(context), NotificationBuilder(context))

    /**
     * Warns about the tracked device item with this id; the id also keeps one device's warning
     * from replacing another's. Nothing is posted while notifications are disabled or not granted.
     */
    @SuppressLint("MissingPermission")
    fun sendTrackingNotification(itemId: Int) {
        if (!notifier.areNotificationsEnabled()) return
        notifier.notify(TRACKING_TAG, itemId, intentFactory.trackingNotification(itemId))
    }

    fun cancelNotifications() {
        notifier.cancelAll()
    }

    companion object {
        const val TRACKING_TAG = "com.valrivio.dorvitor.detector.tracking_notification"
    }
}
