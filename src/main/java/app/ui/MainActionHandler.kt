/*
 * Callback whose kind decides how p1 is read: an Int rating for kind 0, a DeviceCategory to
 * navigate by for kind 1, and a String placement for any other kind. That last kind launches a
 * coroutine that reads two flags and refreshes the subscription state with them. It returns Unit
 * for every kind.
 */
package app.ui

import androidx.lifecycle.lifecycleScope
import app.attribution.AdaptyManager
import app.checklist.ChecklistPrefs
import settings.StringResources
import com.valrivio.dorvitor.detector.ui.activities.MainActivity
import kotlinx.coroutines.launch

class MainActionHandler(
    private val activity: MainActivity,
    private val kind: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Only a rating of exactly 5 opens the store review; any other value is just
                // tracked as text, for example 3 as "3".
                val rating = p1 as Int
                activity.ratingDialogShown.value = false
        
                events.EventLogger.trackEvent("rating_submitted", rating.toString())
        
                if (rating == 5) {
                    activity.openStoreReview()
                }
            }
            1 -> {
                val target = p1 as app.detector.background.DeviceCategory
                // The destination is picked by ordinal position; a null navController skips
                // navigation without error.
                when (target.ordinal) {
            0 -> {
                activity.navController?.navigate(2131362844, null, null)
            }

            1 -> {
                activity.navController?.navigate(2131362772, null, null)
            }

            2 -> {
                activity.navController?.navigate(2131363015, null, null)
            }

            3 -> {
                activity.navController?.navigate(2131362870, null, null)
            }

            else -> {
                throw NoWhenBranchMatchedException()
            }
        }
            }
            else -> {
                val placement = p1 as String
                // The coroutine is tied to the activity's lifecycle scope, so it is cancelled if
                // the activity is destroyed before the refresh finishes.
                activity.lifecycleScope.launch {
                        val isShowGuide2 = StringResources.getBoolean(activity, "is_show_guide_2", false)
                        val reviewUnlocked = ChecklistPrefs.isReviewUnlocked(activity)

                        AdaptyManager.refreshSubscriptionState(isShowGuide2, reviewUnlocked)
                    }
            }
        }
        return Unit
    }
}
