/*
 * Pairs a review quote with its star string, five stars by default.
 */
package app.onboarding

data class LocalPaywallReview(
    val quote: String,
    val stars: String = "★★★★★",
)
