/*
 * Compose callbacks for the onboarding review-incentive screen, with one class serving three roles
 * picked by kind. The kind 0 content passes a kind 1 instance in as its inner content. Kind 1
 * reads the fragment's loading, fallback and navigating state into a screen state and gives the
 * review card its actions. One of those actions is a kind 2 instance, which receives the submitted
 * rating and text.
 */
package app.onboarding

import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.Composer
import androidx.compose.runtime.cache
import androidx.compose.runtime.remember
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingReviewIncentiveFragment
import app.attribution.AnalyticsManager

// Kind 0 wraps the screen in the theme, kind 1 renders the review screen, other kinds handle submitted feedback.
internal class FeedbackAction(
    private val fragment: OnboardingReviewIncentiveFragment,
    private val kind: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                val changedFlags = p2 as Int
                // shouldExecute gets true unless the low two bits of the changed flags equal 2,
                // and it gets the low bit as its second argument; when it returns false the group
                // is skipped.
                val canSkipInvalidation = (changedFlags and 3) != 2
                val invalidationFlags = changedFlags and 1
                if (composer.shouldExecute(canSkipInvalidation, invalidationFlags)) {
                    a0.g0_2.a(
                        null,
                        null,
                        null,
                        l0.d_2.e(-642798600, FeedbackAction(fragment, 1), composer),
                        composer,
                        3072,
                    )
                } else {
                    // skipToGroupEnd keeps the UI emitted earlier for this group in place.
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val composer = p1 as Composer
                val changedFlags = p2 as Int
                val canSkipInvalidation = (changedFlags and 3) != 2
                val invalidationFlags = changedFlags and 1
                if (composer.shouldExecute(canSkipInvalidation, invalidationFlags)) {
                    // There are two sets of string resources for the title, body, primary and
                    // secondary texts, and isPreSecondPaywall picks which set is used.
                    val copy = if (fragment.isPreSecondPaywall()) {
                        ReviewIncentiveCopy(
                            titleRes = 2132018268,
                            bodyRes = 2132018266,
                            primaryRes = 2132018265,
                            secondaryRes = 2132018267,
                        )
                    } else {
                        ReviewIncentiveCopy(
                            titleRes = 2132018291,
                            bodyRes = 2132018288,
                            primaryRes = 2132018279,
                            secondaryRes = 2132018289,
                        )
                    }
                    // loading and navigating are cast to Boolean from their values, so these
                    // states must hold Booleans or a ClassCastException follows.
                    val screenState = ReviewIncentiveScreenState(
                        loading = fragment.loading.value as Boolean,
                        fallbackMode = fragment.fallbackMode,
                        navigating = fragment.navigating.value as Boolean,
                        copy = copy,
                    )
                    // Caching on changed(fragment) keeps the same callback objects across recompositions
                    // while the fragment is unchanged.
                    val actions = ReviewIncentiveActions(
                        onLeaveReview = composer.cache(composer.changed(fragment)) {
                            ReviewIncentiveLambda(fragment, 0)
                        },
                        onSkip = composer.cache(composer.changed(fragment)) {
                            ReviewIncentiveLambda(fragment, 1)
                        },
                        onRatingDialogDismiss = composer.cache(composer.changed(fragment)) {
                            ReviewIncentiveLambda(fragment, 2)
                        },
                        onRatingSubmitted = composer.cache(composer.changed(fragment)) {
                            CallbackDispatcher(7, fragment)
                        },
                        onFeedbackSubmitted = composer.cache(composer.changed(fragment)) {
                            FeedbackAction(fragment, 2)
                        },
                    )
                    ReviewCard(screenState, actions)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // In this kind, p1 must be an Int rating and p2 a String, or the casts throw.
                val rating = p1 as Int
                val feedbackText = p2 as String
                // navigating is cleared first. The event, log and thank-you toast follow, and
                // proceedAfterReview runs last, so the fragment moves on only after all of them.
                fragment.navigating.value = false
                // Both the rating and the free-text feedback go into the event params through
                // buildEventParams.
                AnalyticsManager.capture(
                    "review_incentive_feedback_submitted",
                    fragment.buildEventParams(
                        mapOf(
                            "rating" to rating,
                            "feedback" to feedbackText,
                        ),
                    ),
                )
                Log.i("OnboardingReview", "User feedback from onboarding (rating=$rating): $feedbackText")
                Toast.makeText(
                    fragment.requireContext(),
                    "Thank you for your feedback!",
                    Toast.LENGTH_SHORT,
                ).show()
                fragment.proceedAfterReview()
            }
        }
    }
}
