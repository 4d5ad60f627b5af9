/*
 * Receives Adapty paywall UI callbacks and forwards each to the onboarding paywall fragment, which
 * holds the UI state, analytics and purchase logic. When the paywall is shown, it hides the local
 * fallback and the loading indicator. It then derives load timings from
 * SystemClock.elapsedRealtime and sends them with attribution data as two analytics events.
 * Purchase and restore callbacks are tracked and passed to the fragment's success, error or
 * completion methods. Close actions dismiss the paywall unless onboarding is already completing.
 */
package app.onboarding

import android.content.Context
import android.os.SystemClock
import android.view.View
import app.attribution.AdaptyManager
import app.attribution.AttributionManager
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyPurchaseResult
import com.adapty.ui.AdaptyUI
import com.adapty.ui.listeners.AdaptyUiDefaultEventListener
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingPaywallFragment

class PaywallEventListener(
    private val fragment: OnboardingPaywallFragment,
    private val startTimeMs: Long,
    private val prefetchInfo: PaywallUiData
) : AdaptyUiDefaultEventListener() {

    override fun onActionPerformed(action: AdaptyUI.Action, context: Context) {
        when (action) {
            // Close dismisses directly; URL and custom actions fall back to the default listener's
            // handling.
            AdaptyUI.Action.Close -> fragment.dismissPaywall()
            is AdaptyUI.Action.OpenUrl,
            is AdaptyUI.Action.Custom -> super.onActionPerformed(action, context)
        }
    }

    override fun onLoadingProductsFailure(error: AdaptyError, context: android.content.Context): Boolean {
        fragment.showToast(AdaptyManager.describeError(error.adaptyErrorCode))
        // Returning false asks the Adapty UI not to retry loading products, so the error is only
        // surfaced as a toast.
        return false
    }

    override fun onPaywallClosed() {
        // trialRenewalPromptTask sets onboardingCompleting before it navigates, so a close during
        // that flow does not also dismiss the paywall here.
        if (!fragment.onboardingCompleting) {
            fragment.dismissPaywall()
        }
    }

    override fun onPaywallShown(context: android.content.Context) {
        super.onPaywallShown(context)
        // The fragment may already be detached, and everything below uses requireContext and
        // binding, so the method returns early.
        if (!fragment.isAdded) {
            return
        }
        fragment.checkoutPending = true
        fragment.cancelLoad()
        // The queued and in-progress flags and the local fallback view are cleared only when
        // canShowPaywall allows the native paywall; the loading indicator is hidden either way.
        val canShowNative = fragment.canShowPaywall()
        if (canShowNative) {
            fragment.uiState.value = fragment.uiState.value.copy(
                isVisible = false,
                isCheckoutQueued = false,
                isPurchaseInProgress = false
            )
            fragment.binding.localFallbackCompose.visibility = View.GONE
        }
        fragment.binding.loadingIndicator.visibility = View.GONE
        val shownAt = SystemClock.elapsedRealtime()

        // These differences assume startTimeMs and loadStartedAtMs use the elapsedRealtime clock,
        // and negatives clamp to 0. Example: loadStartedAtMs 2000, startTimeMs 5000 and shownAt
        // 8000 give a duration of 3000 ms (3.0 s), a total latency of 6000 ms and a prefetch age
        // of 3000 ms.
        val duration = (shownAt - startTimeMs).coerceAtLeast(0L)
        val durationSec = duration / 1000.0
        // A start time of 0 or less counts as unknown, so the total_latency and prefetch_age keys
        // are left out of both events.
        val loadStartedAtMs = prefetchInfo.loadStartedAtMs.takeIf { it > 0 }
        val totalLatencyMs = loadStartedAtMs?.let { (shownAt - it).coerceAtLeast(0L) }
        val prefetchAgeMs = loadStartedAtMs?.let { (startTimeMs - it).coerceAtLeast(0L) }

        val loadProps = buildMap {
            put("load_duration_ms", duration)
            put("load_duration_seconds", durationSec)
            totalLatencyMs?.let {
                put("total_latency_ms", it)
                put("total_latency_seconds", it / 1000.0)
            }
            prefetchAgeMs?.let {
                put("prefetch_age_ms", it)
                put("prefetch_age_seconds", it / 1000.0)
            }
        }
        val viewProps = buildMap {
            putAll(loadProps)
            put("render_mode", "adapty_ui")
        }
        fragment.trackPaywallViewed(viewProps)
        val attribution = AttributionManager.loadResult(fragment.requireContext(), refresh = false)
        fragment.trackEvent(
            "acquisition_paywall_exposed",
            buildMap {
                putAll(loadProps)
                put("render_mode", "adapty_ui")
                // A null channel is sent as an empty string.
                put("channel", attribution.channel.orEmpty())
                put("classification", attribution.classification)
                put("status", attribution.status)
                put("resolution_source", attribution.resolutionSource)
                // Read from the same app_prefs file that trialRenewalPromptTask writes onboarding
                // flags to; defaults to false when unset.
                put(
                    "pending_paid_recovery",
                    fragment.requireContext()
                        .getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
                        .getBoolean("pending_paid_recovery", false)
                )
            }
        )
        val paywall = prefetchInfo.paywall
        fragment.logPaywallOnce(paywall)
    }

    override fun onProductSelected(product: AdaptyPaywallProduct, context: android.content.Context) {
        fragment.trackEvent("paywall_plan_selected", OnboardingPaywallFragment.productProperties(product))
    }

    override fun onPurchaseFailure(error: AdaptyError, product: AdaptyPaywallProduct, context: android.content.Context) {
        fragment.onPurchaseError(error, product, context)
    }

    override fun onPurchaseFinished(purchaseResult: AdaptyPurchaseResult, product: AdaptyPaywallProduct, context: android.content.Context) {
        when (purchaseResult) {
            is AdaptyPurchaseResult.Success -> {
                fragment.onPurchaseSuccess(product, purchaseResult, context)
            }
            is AdaptyPurchaseResult.Pending -> {
                // A pending purchase only gets a toast, with no success handling and no tracked
                // event.
                fragment.showToast("Your purchase is pending, please try again later")
            }
            is AdaptyPurchaseResult.UserCanceled -> {
                fragment.trackEvent("paywall_purchase_cancelled", OnboardingPaywallFragment.productProperties(product))
            }
        }
    }

    override fun onPurchaseStarted(product: AdaptyPaywallProduct, context: android.content.Context) {
        fragment.trackEvent("paywall_continue_tapped", OnboardingPaywallFragment.productProperties(product))
        // The tap is tracked before the fragment starts its own purchase flow.
        fragment.launchPurchaseFlow(product, context)
    }

    override fun onRenderingError(error: AdaptyError, context: android.content.Context) {
        fragment.showToast("We're having trouble displaying the paywall. Please try again.")
    }

    override fun onRestoreFailure(error: AdaptyError, context: android.content.Context) {
        // A null error message becomes an empty string, so the map holds only non-null strings.
        val errorProps = mapOf(
            "error_code" to error.adaptyErrorCode.name,
            "message" to (error.message ?: "")
        )
        fragment.trackEvent("paywall_restore_failed", errorProps)
        fragment.showToast(AdaptyManager.describeError(error.adaptyErrorCode))
    }

    override fun onRestoreStarted(context: android.content.Context) {
        fragment.trackEvent("paywall_restore_started")
    }

    override fun onRestoreSuccess(profile: AdaptyProfile, context: android.content.Context) {
        fragment.trackEvent("paywall_restore_success")
        // A successful restore finishes onboarding through the same fragment method as
        // trialRenewalPromptTask's fallback.
        fragment.completeOnboarding(context)
    }
}
