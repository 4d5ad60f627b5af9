/*
 * Reads the stored guide flag, defaulting to false, and the checklist's review-unlock state. It
 * then passes both to AdaptyManager's subscription-state refresh.
 */
package app.onboarding

import android.content.Context
import app.attribution.AdaptyManager
import app.attribution.PrefsUtils
import app.checklist.ChecklistPrefs

internal class GuideStateLoader(private val context: Context) {
    suspend fun load() {
        val isShowGuide = PrefsUtils.getBoolean2(context, "is_show_guide_2", false)
        val dateUnlocked = ChecklistPrefs.isReviewUnlocked(context)
        AdaptyManager.refreshSubscriptionState(isShowGuide, dateUnlocked)
    }
}
