package app.di

import android.content.Context
import app.dorvitor.widget.WidgetUpdater
import com.valrivio.dorvitor.detector.App

/** Hands a finished scan's counts to the home-screen widgets. */
object SizeUnitsKt {
    /** Stores the counts under the keys the stats widget reads from the "Trump" preferences. */
    @JvmStatic
    fun recordScanSummary(airTags: Int, otherTrackers: Int, bluetooth: Int, suspiciousCount: Int, timestamp: Long) {
        App.instance!!.getSharedPreferences("Trump", Context.MODE_PRIVATE).edit()
            .putInt("last_scan_airtags", airTags)
            .putInt("last_scan_other_trackers", otherTrackers)
            .putInt("last_scan_bluetooth", bluetooth)
            .putInt("last_scan_total", airTags + otherTrackers + bluetooth)
            .putInt("last_scan_suspicious_count", suspiciousCount)
            .putLong("last_scan_timestamp", timestamp)
            .apply()
    }

    /** Redraws the widgets with the stored counts. */
    @JvmStatic
    fun notifyScanCompleted(context: Context?) {
        if (context != null) WidgetUpdater.refreshAll(context)
    }
}
