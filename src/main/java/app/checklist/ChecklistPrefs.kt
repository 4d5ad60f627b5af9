package app.checklist

import android.content.Context
import androidx.glance.appwidget.GlanceAppWidgetManager
import app.dorvitor.widget.StatsWidget
import app.dorvitor.widget.StreakWidget
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Shared setup checklist state, Glance widget detection and review gating.
 */
object ChecklistPrefs {
    /**
     * Starts as an empty checklist with totalCount 6 and nothing completed until a new state is
     * published.
     */
    val defaultState = MutableStateFlow(SetupChecklistState())
    val checklistState: MutableStateFlow<SetupChecklistState> = defaultState

    /**
     * Check if there are any stats widget instances.
     */
    suspend fun hasWidgetInstances(context: Context): Boolean {
        return try {
            val glanceAppWidgetManager = GlanceAppWidgetManager(context)
            val widgetIds = glanceAppWidgetManager.getGlanceIds(StatsWidget::class.java)
            widgetIds.isNotEmpty()
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Check if there are any Streak widget instances.
     */
    suspend fun hasCompactWidgetInstances(context: Context): Boolean {
        return try {
            val glanceAppWidgetManager = GlanceAppWidgetManager(context)
            val widgetIds = glanceAppWidgetManager.getGlanceIds(StreakWidget::class.java)
            widgetIds.isNotEmpty()
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Check if the review completion is recent (< 7 days).
     */
    fun isReviewUnlocked(context: Context): Boolean {
        val prefs = context.getSharedPreferences("setup_checklist_prefs", Context.MODE_PRIVATE)
        val completed = prefs.getBoolean("review_completed", false)
        // Review unlocks only when the flag is set and a non-zero timestamp exists. A missing
        // timestamp reads as 0 and keeps it locked.
        if (!completed) return false
        
        val unlockTimestamp = prefs.getLong("review_unlock_timestamp", 0L)
        if (unlockTimestamp == 0L) return false
        
        // If the clock is now earlier than the stored timestamp, the difference is negative and
        // still counts as unlocked.
        val now = System.currentTimeMillis()
        // 7 days in milliseconds
        return now - unlockTimestamp < 604_800_000L
    }

    /**
     * Mark review as completed with current timestamp.
     */
    fun markReviewCompleted(context: Context) {
        val prefs = context.getSharedPreferences("setup_checklist_prefs", Context.MODE_PRIVATE)
        // Both keys go in one edit so they are committed together. apply() writes to disk
        // asynchronously, but later reads in this process already see the new values.
        prefs.edit()
            .putBoolean("review_completed", true)
            .putLong("review_unlock_timestamp", System.currentTimeMillis())
            .apply()
    }
}
