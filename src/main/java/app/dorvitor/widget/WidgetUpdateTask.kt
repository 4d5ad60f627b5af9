/*
 * Redraws every streak and stats widget instance in turn; an exception from the first skips the
 * second and is only logged.
 */
package app.dorvitor.widget

import android.content.Context
import android.util.Log
import androidx.glance.appwidget.updateAll

class WidgetUpdateTask(private val context: Context) {
    suspend fun run() {
        try {
            StreakWidget().updateAll(context)
            StatsWidget().updateAll(context)
        } catch (e: Exception) {
            Log.w("WidgetUpdateHelper", "Failed to update widgets", e)
        }
    }
}
