/*
 * Refreshes the subscription state through Adapty from the stored guide flag (false when unset)
 * and the checklist review-unlock state, logging any throwable instead of rethrowing.
 */
package app.startup

import android.util.Log
import app.checklist.ChecklistPrefs
import com.valrivio.dorvitor.detector.App
import app.attribution.AdaptyManager
import app.attribution.PrefsUtils

suspend fun refreshPremiumStatus(app: App) {
    try {
        AdaptyManager.refreshSubscriptionState(PrefsUtils.getBoolean2(app, "is_show_guide_2", false),
            ChecklistPrefs.isReviewUnlocked(app)
        )
    } catch (e: Throwable) {
        Log.e(app.logTag, "Failed to refresh premium status", e)
    }
}
