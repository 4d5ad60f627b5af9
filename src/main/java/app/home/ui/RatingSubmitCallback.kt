/*
 * Handles a rating or settings result for HomeFragment, with kind choosing the branch. arg must be
 * a Boolean for kind 1 and an Int for every other kind, or the cast throws. Only a 5-star value
 * leads to requestReview.
 */
package app.home.ui

import app.attribution.AnalyticsManager
import com.valrivio.dorvitor.detector.ui.home.HomeFragment

class RatingSubmitCallback(
    private val fragment: HomeFragment,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val rawValue = arg as Int
                fragment.ratingPromptState.value = false
                if (rawValue == 5) {
                    fragment.requestReview()
                }
                // Runs whatever the star count, after the prompt state has been cleared.
                fragment.unlockFreeWeek()
            }
            1 -> {
                arg as Boolean
                // The Boolean is only type-checked; the preference is reloaded whatever its value.
                fragment.homeViewModel.loadBackgroundPreference(fragment.requireContext())
            }
            else -> {
                val rawValue = arg as Int
                // The rating is marked before branching, so both the review path and the feedback
                // path count as given.
                fragment.homeViewModel.markRatingGiven()
                if (rawValue == 5) {
                    fragment.requestReview()
                    AnalyticsManager.capture(
                        name = "rating_submitted",
                        properties = mapOf(
                            "stars" to rawValue,
                            "action" to "play_store_review",
                        ),
                    )
                } else {
                    fragment.sendFeedbackEmail(rawValue)
                    AnalyticsManager.capture(
                        name = "rating_submitted",
                        properties = mapOf(
                            "stars" to rawValue,
                            "action" to "feedback_email",
                        ),
                    )
                }
            }
        }
    }
}
