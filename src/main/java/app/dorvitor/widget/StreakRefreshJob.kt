/*
 * Refreshes all placed StreakWidget instances, then all StatsWidget instances, each only when its
 * flag is set, one after the other within the same coroutine.
 */
package app.dorvitor.widget

import android.content.Context
import androidx.glance.appwidget.updateAll

class StreakRefreshJob(
    val updateStreak: Boolean,
    val context: Context,
    val updateWidget: Boolean
) {
    suspend fun run() {
        if (updateStreak) {
            StreakWidget().updateAll(context)
        }
        if (updateWidget) {
            StatsWidget().updateAll(context)
        }
    }
}
