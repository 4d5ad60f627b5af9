/*
 * Callbacks for the review incentive screen. The rating callback takes a Float, and the feedback
 * callback takes a Float and a String.
 */
package app.onboarding

internal data class ReviewIncentiveActions(
    val onLeaveReview: () -> Unit,
    val onSkip: () -> Unit,
    val onRatingDialogDismiss: () -> Unit,
    val onRatingSubmitted: (Float) -> Unit,
    val onFeedbackSubmitted: (Float, String) -> Unit
)
