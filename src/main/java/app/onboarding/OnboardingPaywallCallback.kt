/*
 * Handles three kinds of paywall events, chosen by kind: 0 stores and tracks a plan selection, 1
 * starts a manual purchase, and any other value applies a loaded paywall state. For content, it
 * orders the filtered products into plans, keeps or picks a selection, and resumes a pending
 * purchase. It then shows either the local fallback or a paywall view, which it builds once. For
 * errors, it clears the view and the pending purchase, chooses whether to show the local fallback,
 * and dismisses the paywall on listed billing error codes. All state lives on the fragment and its
 * uiState.
 */
package app.onboarding

import android.os.SystemClock
import android.util.Log
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.ui.AdaptyUI
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingPaywallFragment
import java.util.Locale

/**
 * The kind is fixed at construction and decides how invoke casts its argument; an argument of the
 * wrong type throws ClassCastException.
 */
class OnboardingPaywallCallback(private val fragment: OnboardingPaywallFragment, private val kind: Int) : BooleanCallback{

    override fun invoke(p1: Any?): Any = when(kind){
        0 -> {
            val id = p1 as String
            val currentState = fragment.uiState
            // The selection is stored even when the id matches no filtered product; only the
            // tracking depends on a match.
            currentState.value = currentState.value.copy(selectedProductId = id)
            // Looks among the current paywall's products that pass filterLifetimeProducts; with no
            // paywall the list is empty and nothing is tracked.
            val matchingProduct = fragment.filterLifetimeProducts(fragment.selectedPaywall?.products ?: emptyList())
                .firstOrNull { product -> product.vendorProductId == id }
            matchingProduct?.let { fragment.trackEvent("paywall_plan_selected", OnboardingPaywallFragment.productProperties(it)) }
            Unit
        }
        1 -> {
            // Passes autoPurchase false, unlike the resumed pending purchase in the content
            // branch, which passes true.
            fragment.attemptPurchase(p1 as String, autoPurchase = false)
            Unit
        }
        else -> {
            // Any kind other than 0 or 1 expects an OnboardingUiState.
            val newState = p1 as OnboardingUiState
            when(newState){
                is EmptyState -> fragment.resetState()
                is ContentState -> {
                    val uiState = fragment.uiState
                    val paywall = newState.data
                    fragment.selectedPaywall = paywall
                    // The same paywall is kept as both the selected and the fallback paywall.
                    fragment.fallbackPaywall = paywall
                    // Plans are rebuilt only when canShowPaywall allows it; the pending purchase
                    // and view handling below run either way.
                    if(fragment.canShowPaywall()){
                        val products = fragment.filterLifetimeProducts(paywall.products)
                        fragment.products = products
                        // pendingFallback is true only when filtering leaves at least one product.
                        fragment.pendingFallback = products.isNotEmpty()
                        val productsById = products.associateBy { it.vendorProductId }
                        val preferredIds = fragment.config.preferredProducts
                        // Preferred products first, in configured order, then all the others.
                        val orderedProducts: MutableList<AdaptyPaywallProduct> = mutableListOf<AdaptyPaywallProduct>()
                        // With preferred ids [b, a] and products [a, c, b], the order becomes b,
                        // a, c; a preferred id with no product is skipped.
                        preferredIds.forEach { preferredId ->
                            val preferredProduct = productsById[preferredId]
                            if(preferredProduct != null) orderedProducts.add(preferredProduct)
                        }
                        val remainingProducts = products.filter { it.vendorProductId !in preferredIds }
                        remainingProducts.forEach { remaining ->
                            orderedProducts.add(remaining)
                        }
                        // The derived name is passed only for ids outside the weekly, annual and
                        // lifetime ids, which get null. For example, x.pro_monthly gives "Pro
                        // monthly", and an id without a dot is used whole.
                        val plans = orderedProducts.map { product ->
                            val name = product.vendorProductId.substringAfterLast('.', product.vendorProductId).replace('_', ' ').replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.US) else it.toString() }
                            when(product.vendorProductId){
                                "tracker.detect.weekly" -> PaywallScreens.buildPlanDetails(product.vendorProductId, product.price.localizedString, null)
                                "tracker.detect.annual" -> PaywallScreens.buildPlanDetails(product.vendorProductId, product.price.localizedString, null)
                                in setOf("tracker.detect.lifetime", "tracker.detect.lifetime.highprice") -> PaywallScreens.buildPlanDetails(product.vendorProductId, product.price.localizedString, null)
                                else -> PaywallScreens.buildPlanDetails(product.vendorProductId, product.price.localizedString, name)
                            }
                        }
                        // With no plans, the earlier plans and selection stay in uiState and
                        // isProductsReady is left unchanged.
                        if(plans.isNotEmpty()){
                            // Keep the current selection only while it is still offered.
                            val currentSelection = uiState.value.selectedProductId
                            val validSelection = if (plans.any { it.productId == currentSelection }) currentSelection else null
                            // Takes the selection if it is still offered, else the configured
                            // default, else the first plan; for example, a dropped selection, an
                            // absent default and plans [a, b] give a.
                            val selectedId = validSelection ?: plans.firstOrNull { it.productId == fragment.config.defaultProductId }?.productId ?: plans.first().productId
                            uiState.value = uiState.value.copy(plans = plans, selectedProductId = selectedId, isProductsReady = true)
                        }
                    }
                    // A product id still pending on the fragment is passed to attemptPurchase with
                    // autoPurchase true.
                    val pendingId = fragment.pendingProductId
                    if(pendingId != null) fragment.attemptPurchase(pendingId, autoPurchase = true)
                    // In forced local fallback, the spinner and error group are hidden and no
                    // Adapty view is created.
                    if(fragment.isForceLocalFallback()){
                        fragment.binding.loadingIndicator.isVisible = false
                        fragment.binding.errorGroup.isGone = true
                        fragment.showLocalFallback()
                    } else {
                        fragment.binding.errorGroup.isGone = true
                        // The Adapty view is built only while none exists; later content states
                        // keep the existing view.
                        if(fragment.paywallView == null){
                            fragment.startPaywallLoad()
                            // The start time is taken after startPaywallLoad and handed to the
                            // listener along with the paywall.
                            val loadStartTime = SystemClock.elapsedRealtime()
                            val data = newState.data
                            val listener = PaywallEventListener(fragment, loadStartTime, data)
                            // The view gets the same filtered product list that the plans were
                            // built from.
                            val view = AdaptyUI.getPaywallView(fragment.requireActivity(), data.viewConfiguration, fragment.filterLifetimeProducts(data.products), listener)
                            // Removes any earlier child so that only this view is shown.
                            fragment.binding.contentFrame.removeAllViews()
                            fragment.binding.contentFrame.addView(view)
                            fragment.paywallView = view
                        }
                    }
                }
                is ErrorState -> {
                    val errorUiState = fragment.uiState
                    // Cancels the load and drops the pending purchase, so a later content state
                    // will not retry it.
                    fragment.cancelLoad()
                    fragment.pendingProductId = null
                    fragment.binding.loadingIndicator.isVisible = false
                    fragment.binding.errorGroup.isVisible = true
                    fragment.binding.messageText.text = newState.message
                    fragment.binding.contentFrame.removeAllViews()
                    // Clearing paywallView lets a later content state build a new view.
                    fragment.paywallView = null
                    if(fragment.canShowPaywall()){
                        val errorCode = newState.errorCode
                        // The local fallback is shown for errors with no code, for codes outside
                        // billingErrorCodes, or when it is forced; otherwise purchase progress is
                        // cleared and both the state and the fallback compose view are hidden.
                        if (!(errorCode != null && fragment.billingErrorCodes.contains(errorCode)) || fragment.isForceLocalFallback()) {
                            fragment.showLocalFallback()
                        } else {
                            errorUiState.value = errorUiState.value.copy(isPurchaseInProgress = false, isVisible = false)
                            fragment.binding.localFallbackCompose.isGone = true
                        }
                    }
                    val billingErrorCode = newState.errorCode
                    // Listed billing errors dismiss the paywall unless the fragment is detached or
                    // onboarding is already completing; this check runs even when canShowPaywall
                    // is false.
                    if (billingErrorCode != null && fragment.billingErrorCodes.contains(billingErrorCode) && fragment.isAdded && !fragment.onboardingCompleting) {
                        fragment.trackEvent("paywall_bypassed_due_to_billing_error", mapOf(Pair("error_code", billingErrorCode.name)))
                        Log.w("OnboardingPaywall", "Bypassing paywall due to billing error ${billingErrorCode.name}: ${newState.message}")
                        fragment.dismissPaywall()
                    }
                }
            }
            // Each branch of the outer when returns Unit to meet the Any return type.
            Unit
        }
    }
}
