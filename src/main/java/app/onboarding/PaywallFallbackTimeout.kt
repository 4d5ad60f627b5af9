/*
 * Started with a checkout request's id. After 12 seconds it drops that queued checkout, clears the
 * queued flag in the UI state, records a timeout event and asks the user to retry.
 */
package app.onboarding

import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingPaywallFragment
import kotlinx.coroutines.delay

// Drops a queued checkout when the purchase options have not arrived in time.
internal class PaywallFallbackTimeout(
    private val fragment: OnboardingPaywallFragment,
    private val pendingRequestId: Long,
    private val selectedProductId: String?,
) {
    suspend fun run() {
        delay(12_000)
        if (!fragment.isAdded || fragment.onboardingCompleting) return
        // A changed checkoutCounter means a newer request took over. A null pendingProductId means
        // the queue was already handled.
        if (fragment.checkoutCounter != pendingRequestId || fragment.pendingProductId == null) return
        if (fragment.selectedPaywall != null) return
        fragment.pendingProductId = null
        fragment.uiState.value = fragment.uiState.value.copy(isCheckoutQueued = false)
        fragment.trackEvent("paywall_local_fallback_checkout_queued_timeout", mapOf("selected_product_id" to selectedProductId))
        fragment.showToast("Couldn't load purchase options. Please try again.")
    }
}
