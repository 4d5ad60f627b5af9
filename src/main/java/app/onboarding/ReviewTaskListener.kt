/*
 * Play review task callbacks for the review-incentive fragment. The kind 0 listener gets the
 * review-info request result. When it can start the in-app flow, it attaches a kind 1 listener to
 * that flow's task. Every other outcome clears loading and falls back to openReviewStore.
 */
package app.onboarding

import android.widget.Toast
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingReviewIncentiveFragment
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import app.attribution.AnalyticsManager

// Kind 0 handles the review-info request, other kinds the finished review flow.
internal class ReviewTaskListener(
    private val fragment: OnboardingReviewIncentiveFragment,
    private val kind: Int,
) : OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            0 -> {
                // Both kinds return early once the fragment is detached, because they use its
                // activity and context.
                if (!fragment.isAdded) return
                val loading = fragment.loading
                if (task.isSuccessful) {
                    val reviewInfo = task.result as ReviewInfo?
                    val flowTask = if (reviewInfo != null) {
                        fragment.reviewManager?.launchReviewFlow(
                            fragment.requireActivity(),
                            reviewInfo,
                        )
                    } else {
                        null
                    }
                    if (flowTask != null) {
                        @Suppress("UNCHECKED_CAST")
                        (flowTask as Task<Any?>).addOnCompleteListener(ReviewTaskListener(fragment, 1))
                    } else {
                        AnalyticsManager.capture(
                            "review_incentive_review_unavailable",
                            OnboardingReviewIncentiveFragment.commonParams(fragment),
                        )
                        loading.value = false
                        fragment.openReviewStore()
                    }
                } else {
                    // The exception's message, or "unknown" when there is none, is reported as the
                    // error.
                    val errorMessage = task.exception?.message ?: "unknown"
                    AnalyticsManager.capture(
                        "review_incentive_review_failed",
                        fragment.buildEventParams(mapOf("error" to errorMessage)),
                    )
                    Toast.makeText(
                        fragment.requireContext(),
                        2132018290,
                        Toast.LENGTH_SHORT,
                    ).show()
                    loading.value = false
                    fragment.openReviewStore()
                }
            }
            else -> {
                if (!fragment.isAdded) return
                AnalyticsManager.capture(
                    "review_incentive_review_completed",
                    fragment.buildEventParams(
                        mapOf(
                            "review_path" to "in_app_review",
                            "review_completion_signal" to "play_review_flow_finished_not_store_submission",
                        ),
                    ),
                )
                // The Play flow finishing does not show whether a review was posted, as the
                // review_completion_signal value states. The free week is still unlocked on any
                // completion.
                fragment.unlockFreeWeek()
            }
        }
    }
}
