/*
 * Handles the result of purchasing one product. It cancels the checkout job only while the
 * fragment's checkoutCounter still equals this request's requestTime, and it clears the queued and
 * in-progress flags. It then routes success, pending, user cancellation or failure to the matching
 * fragment method.
 */
package app.onboarding

import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyPurchaseResult
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingPaywallFragment

class PurchaseResultHandler(private val fragment: OnboardingPaywallFragment, private val requestTime: Long, private val product: AdaptyPaywallProduct) : BooleanCallback{

    override fun invoke(p1: Any?): Any{
        val result = p1 as Result<AdaptyPurchaseResult>
        if(fragment.checkoutCounter == requestTime){
            fragment.checkoutJob?.cancel()
            fragment.checkoutJob = null
        }
        val uiState = fragment.uiState
        // The flags are cleared before dispatch, so they reset on every outcome, including
        // failures.
        uiState.value = uiState.value.copy(isCheckoutQueued = false, isPurchaseInProgress = false)
        val purchaseResult = result.getOrNull()
        // A Result holds either a value or a failure, so only one of the two branches below runs.
        if(purchaseResult != null){
            when(purchaseResult){
                is AdaptyPurchaseResult.Success -> {
                    val context = fragment.requireContext()
                    val success = purchaseResult
                    fragment.onPurchaseSuccess(product, success, context)
                }
                is AdaptyPurchaseResult.Pending -> fragment.showToast("Your purchase is pending, please try again later")
                is AdaptyPurchaseResult.UserCanceled -> fragment.trackEvent("paywall_purchase_cancelled", OnboardingPaywallFragment.productProperties(product))
            }
        }
        val error = result.exceptionOrNull()
        if(error != null){
            // Any failure that is not an AdaptyError throws ClassCastException here.
            val adaptyError = error as AdaptyError
            val errorContext = fragment.requireContext()
            fragment.onPurchaseError(adaptyError, product, errorContext)
        }
        return Unit
    }
}
