/*
 * Holds the display text of one paywall plan, keyed by product id.
 */
package app.onboarding

data class LocalPaywallPlanCard(
    val productId: String,
    val title: String,
    val subtitle: String?,
    val priceText: String,
    val billingDescription: String?,
    val ctaText: String?,
)
