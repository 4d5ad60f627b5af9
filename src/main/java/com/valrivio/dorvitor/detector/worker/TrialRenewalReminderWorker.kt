/*
 * Background job that posts a high-priority trial renewal reminder notification and logs an
 * analytics event, but only when the user has opted in and notification permission allows it.
 * doWork takes the product id and trial expiry from the work input data, falls back to stored
 * preferences, then builds the notification through NotificationService's intent factory and
 * notifier. Each exit returns success, so WorkManager does not retry a skipped run.
 */
package com.valrivio.dorvitor.detector.worker

import app.attribution.AnalyticsManager
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.glance.appwidget.protobuf.ProtoStore
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.valrivio.dorvitor.detector.notifications.NotificationService

class TrialRenewalReminderWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {
    /**
     * Lazy, so the service is built only when a run gets past both early exits.
     */
    private val notificationService by lazy { NotificationService(applicationContext) }

    override suspend fun doWork(): Result {
        val context = applicationContext
        // A missing opt-in flag counts as false, so no reminder is sent.
        if (!ProtoStore.preferences(context.applicationContext).getBoolean("opted_in", false)) {
            return Result.success()
        }
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices skip this
        // check.
        if (
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS,
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Log.i(
                "TrialReminderWorker",
                "Skipping trial renewal reminder; notification permission is not granted",
            )
            return Result.success()
        }

        // Input data first, then the stored preferences.
        val productId = inputData.getString("original_product_id")
            ?: ProtoStore.preferences(context.applicationContext).getString("original_product_id", null)
            ?: "tracker.detect.annual"
        // takeIf turns the -1 default and any non-positive value into null, so an input of 0 falls
        // through to the stored value, and null remains if both are absent.
        val expiresAtMs = inputData.getLong("trial_expires_at_ms", -1L).takeIf { it > 0L }
            ?: ProtoStore.preferences(context.applicationContext).getLong("trial_expires_at_ms", -1L)
                .takeIf { it > 0L }
        // Unlike the expiry, the due time has no stored fallback.
        val reminderDueAtMs = inputData.getLong("reminder_due_at_ms", -1L).takeIf { it > 0L }

        // Null times are sent as -1 so the event always carries all three keys.
        AnalyticsManager.capture(
            "trial_renewal_reminder_delivered",
            properties = ProtoStore.superProperties(context) + mapOf(
                "original_product_id" to productId,
                "trial_expires_at_ms" to (expiresAtMs ?: -1L),
                "reminder_due_at_ms" to (reminderDueAtMs ?: -1L),
            ),
        )

        val service = notificationService
        val intentFactory = service.intentFactory
        val extras = Bundle().apply {
            putInt("notificationId", 62080)
            putBoolean("open_trial_renewal_options", true)
        }
        val notificationContext = intentFactory.context
        val notification = NotificationCompat.Builder(notificationContext, "tracker_detect")
            .setStyle(NotificationCompat.BigTextStyle().bigText(notificationContext.getString(2132018809)))
            .setContentTitle(notificationContext.getString(2132018810))
            .setContentText(notificationContext.getString(2132018809))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(intentFactory.contentIntent(62080, extras))
            .setCategory(NotificationCompat.CATEGORY_REMINDER)
            .setSmallIcon(2131231226)
            .setAutoCancel(true)
            .build()
        // Posting again with the same tag and id replaces the earlier reminder instead of stacking
        // a new one.
        service.notifier.notify("com.example.detector.trial_renewal_notification", 62080, notification)
        return Result.success()
    }
}
