package app.checklist

import android.content.Context
import app.startup.refreshPremiumStatus
import com.valrivio.dorvitor.detector.App

/**
 * The free week a review earns: the review unlock that ChecklistPrefs keeps for seven days.
 */
object FreeWeekConstants {
    /** Starts the free week on this device now. */
    fun activate(context: Context) {
        ChecklistPrefs.markReviewCompleted(context)
    }

    /** Refreshes the premium state with the unlock, as the start-up refresh does. */
    suspend fun syncUnlock(context: Context) {
        (context.applicationContext as? App)?.let { refreshPremiumStatus(it) }
    }
}
