/*
 * Reports an attempt to buy a paywall product from the spin wheel screen as an analytics event.
 * The event carries the local price, its currency code, a US-dollar figure and the vendor product
 * id.
 */
package app.premium

import app.attribution.WifiFingerprintCache
import com.adapty.models.AdaptyPaywallProduct
import com.valrivio.dorvitor.detector.ui.main.SpinWheelFragment
import kotlinx.coroutines.coroutineScope

class PurchaseAttemptLogger(
    private val product: AdaptyPaywallProduct,
    private val fragment: SpinWheelFragment,
) {

    suspend fun log() = coroutineScope {
        val localPrice = product.price.amount.toDouble()
        val currencyCode = product.price.currencyCode
        val fallback = 29.99
        // The local price, currency code and 29.99 fallback go to fetchFingerprint, and its result
        // is reported as price_usd.
        val usdPrice = WifiFingerprintCache.fetchFingerprint(localPrice, currencyCode, fallback)

        val payload = mapOf(
            Pair("price_usd", usdPrice),
            Pair("price_local", localPrice),
            Pair("currency", currencyCode),
            Pair("product_id", product.vendorProductId)
        )
        SpinWheelFragment.trackEvent("spin_wheel_purchase_attempt", payload)
    }
}
