// Stand-in for the Adapty SDK (billing/paywall service), which is not served by Maven Central.
// It has no store and no server: it answers "unpaid" and sells nothing.

package com.adapty

import android.app.Activity
import androidx.annotation.VisibleForTesting
import com.adapty.errors.AdaptyError
import com.adapty.errors.AdaptyErrorCode
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyPlacement
import com.adapty.models.AdaptyPlacementFetchPolicy
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyPurchaseResult
import com.adapty.models.AdaptySubscriptionUpdateParameters
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ErrorCallback
import com.adapty.utils.ResultCallback
import com.adapty.utils.TimeInterval
import com.adapty.utils.seconds
import java.math.BigDecimal
import java.util.concurrent.ConcurrentHashMap

/**
 * Entry point of the stand-in. Every call answers at once, on the caller's thread:
 * the profile is unpaid, paywalls come from a small fixed catalogue (USD example prices),
 * a purchase ends as [AdaptyPurchaseResult.UserCanceled] and a restore finds nothing.
 */
object Adapty {

    private val unpaidProfile = AdaptyProfile()

    @Volatile
    private var testProfile: AdaptyProfile? = null

    private val cachedPaywalls = ConcurrentHashMap<String, AdaptyPaywall>()

    /** The store catalogue: product id to product. */
    private val products: Map<String, AdaptyPaywallProduct> = listOf(
        product("tracker.detect.weekly", "6.99", "weekly"),
        product("tracker.detect.annual", "39.99", "annual"),
        product("tracker.detect.lifetime", "99.00", null),
        product("tracker.detect.lifetime.highprice", "199.99", null),
        product("tracker.detect.lifetime.winback", "49.99", null),
        product("tracker.detect.pass24h", "2.99", null),
    ).associateBy { it.vendorProductId }

    private val mainPlans = listOf(
        "tracker.detect.weekly",
        "tracker.detect.annual",
        "tracker.detect.lifetime",
        "tracker.detect.lifetime.highprice",
    )
    private val winbackPlans = listOf(
        "tracker.detect.weekly",
        "tracker.detect.annual",
        "tracker.detect.lifetime.winback",
        "tracker.detect.lifetime",
    )

    /** Products offered per placement; any other placement offers weekly and annual. */
    private val placementProducts: Map<String, List<String>> = mapOf(
        "before-onboarding" to mainPlans,
        "onboarding-no-code" to mainPlans,
        "app-open" to mainPlans,
        "in-app" to mainPlans,
        "lifetime-offer-placement" to listOf("tracker.detect.lifetime", "tracker.detect.lifetime.highprice"),
        "winback-placement" to winbackPlans,
        "winback-price-placement" to winbackPlans,
        "winback-rescue-placement" to winbackPlans,
        "winback-onetime-placement" to listOf("tracker.detect.pass24h"),
    )
    private val defaultPlans = listOf("tracker.detect.weekly", "tracker.detect.annual")

    private fun product(id: String, usd: String, basePlanId: String?) = AdaptyPaywallProduct(
        vendorProductId = id,
        price = AdaptyPaywallProduct.Price(BigDecimal(usd), "USD", "\$$usd"),
        subscriptionDetails = basePlanId?.let { AdaptyPaywallProduct.SubscriptionDetails(it, null) },
    )

    private fun loadPaywall(placementId: String) = AdaptyPaywall(
        placement = AdaptyPlacement(id = placementId, abTestName = "", revision = 0),
        name = placementId,
        variationId = "$placementId-default",
        vendorProductIds = placementProducts[placementId] ?: defaultPlans,
        viewConfigured = true,
    )

    private fun currentProfile(): AdaptyProfile = testProfile ?: unpaidProfile

    /**
     * For tests only: makes getProfile and restorePurchases answer with [profile] (e.g. a paid
     * one); null goes back to the unpaid profile. Nothing in the app calls this.
     */
    @VisibleForTesting
    fun setTestProfile(profile: AdaptyProfile?) {
        testProfile = profile
    }

    fun getProfile(callback: ResultCallback<AdaptyProfile>) {
        callback.onResult(AdaptyResult.Success(currentProfile()))
    }

    /** locale is accepted but the catalogue has one language. */
    fun getPaywall(
        placementId: String,
        locale: String? = null,
        fetchPolicy: AdaptyPlacementFetchPolicy = AdaptyPlacementFetchPolicy.ReloadRevalidatingCacheData,
        loadTimeout: TimeInterval = 5.seconds,
        callback: ResultCallback<AdaptyPaywall>,
    ) {
        if (placementId.isBlank()) {
            callback.onResult(AdaptyResult.Error(AdaptyError(AdaptyErrorCode.WRONG_PARAMETER, "Placement id is blank")))
            return
        }
        val paywall = when (fetchPolicy) {
            AdaptyPlacementFetchPolicy.ReturnCacheDataElseLoad ->
                cachedPaywalls.getOrPut(placementId) { loadPaywall(placementId) }
            AdaptyPlacementFetchPolicy.ReloadRevalidatingCacheData ->
                loadPaywall(placementId).also { cachedPaywalls[placementId] = it }
        }
        callback.onResult(AdaptyResult.Success(paywall))
    }

    /** The paywall's products, in the paywall's order. */
    fun getPaywallProducts(paywall: AdaptyPaywall, callback: ResultCallback<List<AdaptyPaywallProduct>>) {
        val found = paywall.vendorProductIds.mapNotNull { products[it] }
        if (found.isEmpty()) {
            callback.onResult(AdaptyResult.Error(AdaptyError(AdaptyErrorCode.NO_PRODUCT_IDS_FOUND, "No products for ${paywall.placement.id}")))
        } else {
            callback.onResult(AdaptyResult.Success(found))
        }
    }

    /** The stand-in store sells nothing: every checkout ends as if the user left it. */
    fun makePurchase(
        activity: Activity,
        product: AdaptyPaywallProduct,
        subscriptionUpdateParams: AdaptySubscriptionUpdateParameters? = null,
        callback: ResultCallback<AdaptyPurchaseResult>,
    ) {
        if (products[product.vendorProductId] == null) {
            callback.onResult(AdaptyResult.Error(AdaptyError(AdaptyErrorCode.PRODUCT_NOT_FOUND, "Unknown product ${product.vendorProductId}")))
            return
        }
        callback.onResult(AdaptyResult.Success(AdaptyPurchaseResult.UserCanceled))
    }

    /** Finds nothing unless a test set a profile that holds a purchase. */
    fun restorePurchases(callback: ResultCallback<AdaptyProfile>) {
        val profile = currentProfile()
        val hasPurchases = profile.accessLevels.isNotEmpty() || profile.subscriptions.isNotEmpty() ||
            profile.nonSubscriptions.values.any { it.isNotEmpty() }
        if (hasPurchases) {
            callback.onResult(AdaptyResult.Success(profile))
        } else {
            callback.onResult(AdaptyResult.Error(AdaptyError(AdaptyErrorCode.NO_PURCHASES_TO_RESTORE, "No purchases to restore")))
        }
    }

    // The calls below report to a server; the stand-in has none, so they succeed with nothing sent.

    fun setIntegrationIdentifier(key: String, value: String, callback: ErrorCallback) {
        callback.onResult(null)
    }

    fun updateAttribution(attribution: Map<String, Any>, source: String, callback: ErrorCallback) {
        callback.onResult(null)
    }

    fun logShowPaywall(paywall: AdaptyPaywall, callback: ErrorCallback? = null) {
        callback?.onResult(null)
    }
}
