/*
 * Records a subscription attempt for a product as two analytics events.
 * WifiFingerprintCache.fetchFingerprint derives the price from the product amount, currency code
 * and the fragment's priceOf value. That price is sent once as price, with plan type and surface,
 * and once as price_usd, with the product properties.
 */
package app.onboarding

import android.content.Context
import com.adapty.models.AdaptyPaywallProduct
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingPaywallFragment
import app.attribution.WifiFingerprintCache
import app.attribution.AnalyticsManager

internal class PurchaseAttemptTracker(
    private val product: AdaptyPaywallProduct,
    private val fragment: OnboardingPaywallFragment,
    private val planType: String,
    private val context: Context?,
) {
    suspend fun run() {
        val price = WifiFingerprintCache.fetchFingerprint(
            product.price.amount.toDouble(),
            product.price.currencyCode,
            OnboardingPaywallFragment.priceOf(fragment, product),
        )
        AnalyticsManager.trackEvent(
            context!!,
            "subscription_attempt",
            hashMapOf(
                "plan_type" to planType,
                "price" to price,
                "surface" to fragment.getSurfaceName(),
            ),
        )
        fragment.trackEvent(
            "paywall_subscription_attempt",
            OnboardingPaywallFragment.productProperties(product) + mapOf("price_usd" to price),
        )
    }
}
