/*
 * Renders the streak widget from the completed-day count and goal stored in a private preferences
 * file, with 0 and 10 as the defaults when nothing is saved.
 */
package app.dorvitor.widget

import android.content.Context
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent

class StreakWidget : GlanceAppWidget() {
    /**
     * In responsive mode Glance composes StreakContent once for each listed size and the host
     * picks the one that fits, so the content must render at both 180x140dp and 280x220dp.
     */
    override val sizeMode: SizeMode
        get() = SizeMode.Responsive(
            setOf(
                DpSize(180.dp, 140.dp),
                DpSize(280.dp, 220.dp),
            ),
        )

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val prefs = context.getSharedPreferences("Trump", Context.MODE_PRIVATE)
        val streak = StreakState(
            completedDays = prefs.getInt("security_streak_completed_days", 0),
            goalDays = prefs.getInt("security_streak_goal_days", 10),
        )

        provideContent {
            StreakContent(streak)
        }
    }
}
