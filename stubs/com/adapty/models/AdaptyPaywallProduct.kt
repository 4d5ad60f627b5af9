// Stand-in for the Adapty SDK (billing/paywall service), which is not served by Maven Central.
// It has no store and no server: it answers "unpaid" and sells nothing.

package com.adapty.models

import java.math.BigDecimal

/** A store product offered on a paywall. subscriptionDetails is null for one-time products. */
class AdaptyPaywallProduct(
    val vendorProductId: String,
    val price: Price,
    val subscriptionDetails: SubscriptionDetails?,
) {
    /** Price in the store's currency; localizedString is the amount as shown to the user. */
    class Price(
        val amount: BigDecimal,
        val currencyCode: String,
        val localizedString: String,
    )

    /** The store's base plan of a subscription, and its offer (e.g. a trial) if one applies. */
    class SubscriptionDetails(
        val basePlanId: String,
        val offerId: String?,
    )
}
