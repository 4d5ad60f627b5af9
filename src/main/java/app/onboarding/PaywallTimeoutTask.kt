/*
 * Acts as a checkout watchdog: it waits 25 seconds after a purchase request and, if that same
 * request is still in progress, clears both purchase flags, logs a timeout failure with the
 * product's properties and shows a retry toast.
 */
package app.onboarding

import com.adapty.models.AdaptyPaywallProduct
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingPaywallFragment
import kotlinx.coroutines.delay

suspend fun OnboardingPaywallFragment.paywallTimeoutTask(
    requestId: Long,
    product: AdaptyPaywallProduct,
) {
    delay(25_000L)
    // A detached fragment, completing onboarding, a newer request id or a finished purchase each
    // turn the expired timer into a no-op.
    if (!isAdded || onboardingCompleting || checkoutCounter != requestId || !uiState.value.isPurchaseInProgress) return
    uiState.value = uiState.value.copy(isCheckoutQueued = false, isPurchaseInProgress = false)
    trackEvent(
        "paywall_purchase_failed",
        OnboardingPaywallFragment.productProperties(product) + mapOf(
            "error_code" to "CHECKOUT_TIMEOUT",
            "message" to "Checkout timed out before Google Play responded.",
        ),
    )
    showToast("Couldn't start checkout. Please try again.")
}
