/*
 * Renders the stats widget from values the scanner saved. Counters and the last scan time come
 * from a private preferences file and the tracking flag from the app preferences. Together they
 * form one SubscriptionStatus that is passed to DetectionScreenContent.
 */
package app.dorvitor.widget

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent
import app.common.appPreferences

class StatsWidget : GlanceAppWidget() {

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val prefs = context.getSharedPreferences("Trump", Context.MODE_PRIVATE)
        val appPrefs = context.appPreferences()
        val trackingActive = appPrefs.getBoolean("DorviTorTrackingDetectionWorkerOn", false)
        // Missing keys default to zero and false, so before any scan the counts read 0 and the
        // timestamp is 0, which StatsColumn treats as no scan recorded.
        val status = SubscriptionStatus(
            airTags = prefs.getInt("last_scan_airtags", 0),
            otherTrackers = prefs.getInt("last_scan_other_trackers", 0),
            bluetooth = prefs.getInt("last_scan_bluetooth", 0),
            total = prefs.getInt("last_scan_total", 0),
            suspiciousCount = prefs.getInt("last_scan_suspicious_count", 0),
            lastScanTimestamp = prefs.getLong("last_scan_timestamp", 0L),
            trackingEnabled = trackingActive,
        )

        // Values are read once before provideContent, so the content shows this snapshot until
        // provideGlance runs again.
        provideContent {
            DetectionScreenContent(status)
        }
    }
}
