/*
 * Read-only snapshot of the review incentive screen's state, including its text copy.
 */
package app.onboarding

internal data class ReviewIncentiveScreenState(
    val isLoading: Boolean,
    val fallbackMode: Boolean,
    val showRatingDialog: Boolean,
    val copy: ReviewIncentiveCopy
)
