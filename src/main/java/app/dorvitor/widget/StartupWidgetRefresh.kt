/*
 * Refreshes widgets at app startup at most once per interval, with the last run time kept in
 * private shared preferences. It stops early if the interval has not passed or neither widget type
 * is placed, else runs StreakRefreshJob on the main thread before saving the time.
 */
package app.dorvitor.widget

import android.content.Context
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.glance.appwidget.GlanceAppWidgetManager

class StartupWidgetRefresh(private val context: Context) {
    companion object {
        private const val PREFS_NAME = "widget_update_helper"
        private const val KEY_LAST_STARTUP_REFRESH_MS = "last_startup_refresh_ms"

        // Six hours between startup refreshes.
        private const val MIN_INTERVAL = 21_600_000L
    }

    suspend fun run() {
        try {
            val appContext = context.applicationContext
            val prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val now = System.currentTimeMillis()
            val lastRefreshMs = prefs.getLong(KEY_LAST_STARTUP_REFRESH_MS, 0L)
            // An absent key reads as 0, so a first launch always proceeds.
            if (now - lastRefreshMs < MIN_INTERVAL) return

            val manager = GlanceAppWidgetManager(appContext)
            val hasStreakWidget =
                manager.getGlanceIds(StreakWidget::class.java)
                    .isNotEmpty()
            val hasStatsWidget =
                manager.getGlanceIds(StatsWidget::class.java)
                    .isNotEmpty()
            // Returning here leaves the timestamp unchanged, so the next startup checks for
            // widgets again.
            if (!hasStreakWidget && !hasStatsWidget) return

            withContext(Dispatchers.Main) {
                StreakRefreshJob(
                    hasStreakWidget,
                    appContext,
                    hasStatsWidget
                ).run()
            }
            // Saved only after the job returns normally; a throw skips this, so the next startup
            // retries.
            prefs.edit().putLong(KEY_LAST_STARTUP_REFRESH_MS, now).apply()
            Log.d("WidgetUpdateHelper", "Startup widget refresh completed.")
        } catch (t: Throwable) {
            Log.w("WidgetUpdateHelper", "Startup widget refresh failed", t)
        }
    }
}
