/*
 * Records a completed spin wheel purchase and then continues on the main thread with
 * SpinWheelShowCoroutine. When logAnalytics is true, it first logs the purchase with plan name,
 * price, currency and product id, and also sends a fragment event. When it is false, only the
 * main-thread step runs.
 */
package app.premium

import android.content.Context
import app.attribution.AnalyticsManager
import com.adapty.models.AdaptyPaywallProduct
import com.valrivio.dorvitor.detector.ui.main.SpinWheelFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class PurchaseEventLogger(
    private val fragment: SpinWheelFragment,
    private val product: AdaptyPaywallProduct,
    private val logAnalytics: Boolean,
    private val context: Context?,
) {

    suspend fun log() = coroutineScope {

        val planType = SpinWheelFragment.getPlanName(product)

        if (logAnalytics) {
            AnalyticsManager.logPurchase(
                context!!,
                "spinwheel_purchase",
                planType,
                product.price.amount.toDouble(),
                product.price.currencyCode,
                product.vendorProductId
            )
            fragment.logEvent("spinwheel_purchase")
        }

            // Runs whether or not logging happened, after it, and receives the context even when
            // it is null.
            withContext(Dispatchers.Main, SpinWheelShowCoroutine(fragment, context))
    }

}
