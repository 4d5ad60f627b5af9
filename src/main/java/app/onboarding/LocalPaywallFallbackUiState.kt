/*
 * Immutable snapshot of the fallback paywall, holding its visibility, readiness and purchase
 * flags, headline copy, the selected product and the plans.
 */
package app.onboarding

data class LocalPaywallFallbackUiState(
    val isVisible: Boolean,
    val isProductsReady: Boolean,
    val isCheckoutQueued: Boolean,
    val isPurchaseInProgress: Boolean,
    val headline: String,
    val subheadline: String,
    val selectedProductId: String,
    val plans: List<*>,
)
