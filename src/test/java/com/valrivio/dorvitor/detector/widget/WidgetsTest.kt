/*
 * Robolectric tests for the home-screen widgets. The first writes last-scan counts and the streak
 * through DeviceLabelHelper, then reads them back from the same SharedPreferences file into
 * SubscriptionStatus and StreakState. The second checks StartupWidgetRefresh's six-hour throttle
 * through the stored "last_startup_refresh_ms" value and the "WidgetUpdateHelper" log tag. The
 * third checks that a widget tap broadcast starts MainActivity with a deep-link URI. The await
 * helper lets suspend calls finish by turning the paused main looper from the test thread.
 */
package com.valrivio.dorvitor.detector.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.attribution.DeviceLabelHelper
import app.dorvitor.widget.StartupWidgetRefresh
import app.dorvitor.widget.StreakState
import app.dorvitor.widget.SubscriptionStatus
import com.valrivio.dorvitor.detector.ui.activities.MainActivity
import com.valrivio.dorvitor.detector.ui.widget.LastScanResultWidgetReceiver
import com.valrivio.dorvitor.detector.ui.widget.WidgetOpenMainReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    // Runs a suspend call on the main dispatcher while the main looper turns (StartupWidgetRefresh
    // switches to Dispatchers.Main inside, so runBlocking on the test's main thread would hang).
    private fun <T> await(block: suspend () -> T): T {
        // Stays null until the coroutine ends; wrapping the outcome in a Result keeps a thrown
        // exception so getOrThrow can rethrow it on the test thread.
        var result: Result<T>? = null
        CoroutineScope(Dispatchers.Main).launch { result = runCatching { block() } }
        // A 90-second cap: if the block never finishes, the loop exits with result still null and
        // the !! below throws instead of hanging the test.
        val deadline = System.currentTimeMillis() + 90_000
        while (result == null && System.currentTimeMillis() < deadline) {
            // Each pass advances the main looper by 20 ms of virtual time, which runs the launched
            // coroutine and anything it posts; the short real sleep gives work on other threads
            // time to progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        return result!!.getOrThrow()
    }

    @Test
    fun widgetsReadLastScanCountsAndStreak() {
        // Stored the way the app stores them: DeviceLabelHelper's "Trump" file.
        DeviceLabelHelper.getInstance()
        // putInt takes the value first and the key second.
        DeviceLabelHelper.putInt(2, "last_scan_airtags")
        DeviceLabelHelper.putInt(1, "last_scan_other_trackers")
        DeviceLabelHelper.putInt(17, "last_scan_bluetooth")
        DeviceLabelHelper.putInt(20, "last_scan_total")
        DeviceLabelHelper.putInt(3, "last_scan_suspicious_count")
        val scannedAt = System.currentTimeMillis()
        // commit writes synchronously, so the timestamp is stored before the read below.
        DeviceLabelHelper.editor.putLong("last_scan_timestamp", scannedAt).commit()
        DeviceLabelHelper.putInt(4, "security_streak_completed_days")

        // The state StatsWidget and StreakWidget build in provideGlance, read as they read it
        // (the widgets themselves are not rendered here).
        val prefs = app.getSharedPreferences("Trump", 0)
        val status = SubscriptionStatus(
            airTags = prefs.getInt("last_scan_airtags", 0),
            otherTrackers = prefs.getInt("last_scan_other_trackers", 0),
            bluetooth = prefs.getInt("last_scan_bluetooth", 0),
            total = prefs.getInt("last_scan_total", 0),
            suspiciousCount = prefs.getInt("last_scan_suspicious_count", 0),
            lastScanTimestamp = prefs.getLong("last_scan_timestamp", 0L),
            trackingEnabled = false,
        )
        // The positional arguments follow the field order above, and the check relies on
        // SubscriptionStatus comparing by value.
        assertEquals(SubscriptionStatus(2, 1, 17, 20, 3, scannedAt, false), status)
        // The goal key is never written, so its default of 10 applies; 4 completed days out of 10
        // means isComplete is false.
        val streak = StreakState(
            completedDays = prefs.getInt("security_streak_completed_days", 0),
            goalDays = prefs.getInt("security_streak_goal_days", 10),
        )
        assertEquals(4, streak.currentDays)
        assertEquals(10, streak.targetDays)
        assertFalse(streak.isComplete)
    }

    @Test
    fun startupRefreshWithinSixHoursIsSkipped() {
        // A last-scan widget is on the home screen: bound, and its receiver got the update.
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        // Binding must be allowed for bindAppWidgetIdIfAllowed to attach id 7 to the receiver
        // below.
        manager.setAllowedToBindAppWidgets(true)
        val receiver = ComponentName(app, LastScanResultWidgetReceiver::class.java)
        manager.addInstalledProvider(AppWidgetProviderInfo().apply { provider = receiver })
        AppWidgetManager.getInstance(app).bindAppWidgetIdIfAllowed(7, receiver)
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(receiver)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(7)))
        // Delivers the queued update broadcast to the receiver.
        shadowOf(Looper.getMainLooper()).idle()

        // Last refresh an hour ago: nothing is done, the time stays.
        val prefs = app.getSharedPreferences("widget_update_helper", 0)
        // 3_600_000 ms is one hour, inside the six-hour window.
        val hourAgo = System.currentTimeMillis() - 3_600_000L
        prefs.edit().putLong("last_startup_refresh_ms", hourAgo).commit()
        await { StartupWidgetRefresh(app).run() }
        // The unchanged time and the empty log tag together show that the run returned before
        // doing any work.
        assertEquals(hourAgo, prefs.getLong("last_startup_refresh_ms", 0L))
        assertTrue(ShadowLog.getLogsForTag("WidgetUpdateHelper").isEmpty())

        // Seven hours on, the refresh goes ahead: it finds the widget, updates it and logs the
        // outcome.
        prefs.edit().putLong("last_startup_refresh_ms", System.currentTimeMillis() - 7 * 3_600_000L).commit()
        // 7 × 3_600_000 = 25_200_000 ms, past six hours, so this run goes ahead.
        await { StartupWidgetRefresh(app).run() }
        val logs = ShadowLog.getLogsForTag("WidgetUpdateHelper")
        println("Refresh after seven hours: ${logs.map { it.msg + " " + (it.throwable ?: "") }}")
        // Any log line under the tag passes; the printed messages and throwables only show which
        // outcome was logged.
        assertTrue(logs.isNotEmpty())
    }

    @Test
    fun widgetTapOpensMainScreen() {
        app.sendBroadcast(Intent().setComponent(ComponentName(app, WidgetOpenMainReceiver::class.java)))
        shadowOf(Looper.getMainLooper()).idle()
        // Returns the earliest activity start the shadow recorded since the broadcast.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component?.className)
        assertEquals(Uri.parse("trackerdetect://widget/open-main"), started.data)
    }
}
