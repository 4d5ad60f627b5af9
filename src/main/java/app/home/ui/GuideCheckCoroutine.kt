/*
 * Reads the stored "is_show_guide_2" flag and the checklist review-unlock state, hands both to
 * AdaptyManager.refreshSubscriptionState, then starts the home view model's background scan, all
 * within the caller's coroutine.
 */
package app.home.ui

import android.content.Context
import app.attribution.AdaptyManager
import app.attribution.PrefsUtils
import app.checklist.ChecklistPrefs
import com.valrivio.dorvitor.detector.ui.home.HomeFragment

class GuideCheckCoroutine(
    val context: Context,
    val fragment: HomeFragment,
) {

    suspend operator fun invoke() {
        val showGuide = PrefsUtils.getBoolean2(context, "is_show_guide_2", false)
        val reviewUnlocked = ChecklistPrefs.isReviewUnlocked(context)
        AdaptyManager.refreshSubscriptionState(showGuide, reviewUnlocked)
        fragment.homeViewModel.startBackgroundScan()
    }
}
