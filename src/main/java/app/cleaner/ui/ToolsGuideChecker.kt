/*
 * Reads the stored is_show_guide_2 flag, false when unset, and whether the checklist review is
 * unlocked, then hands both to AdaptyManager to refresh subscription state; both reads call
 * requireContext, so the fragment must be attached.
 */
package app.cleaner.ui

import app.attribution.AdaptyManager
import app.attribution.PrefsUtils
import app.checklist.ChecklistPrefs
import com.valrivio.dorvitor.detector.ui.tools.ToolsFragment

class ToolsGuideChecker(val fragment: ToolsFragment) {
    suspend fun check() {
        val existingSubscription = PrefsUtils.getBoolean2(fragment.requireContext(), "is_show_guide_2", false)
        val isChecklistUnlocked = ChecklistPrefs.isReviewUnlocked(fragment.requireContext())
        AdaptyManager.refreshSubscriptionState(existingSubscription, isChecklistUnlocked)
    }
}
