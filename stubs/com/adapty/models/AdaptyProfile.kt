// Stand-in for the Adapty SDK (billing/paywall service), which is not served by Maven Central.
// It has no store and no server: it answers "unpaid" and sells nothing.

package com.adapty.models

import java.time.Instant

/**
 * What the user has bought: access levels by id, subscriptions by product id, and one-time
 * purchases by product id. A profile with all three empty is an unpaid user.
 */
class AdaptyProfile(
    val accessLevels: Map<String, AccessLevel> = emptyMap(),
    val subscriptions: Map<String, Subscription> = emptyMap(),
    val nonSubscriptions: Map<String, List<NonSubscription>> = emptyMap(),
) {
    /** expiresAt is an ISO-8601 instant, null when the access never expires. */
    class AccessLevel(
        val vendorProductId: String,
        val isActive: Boolean,
        val isRefund: Boolean = false,
        val activeIntroductoryOfferType: String? = null,
        val expiresAt: String? = null,
    )

    /** expiresAt is an ISO-8601 instant. */
    class Subscription(
        val vendorProductId: String,
        val isActive: Boolean,
        val isRefund: Boolean = false,
        val isSandbox: Boolean = false,
        val activeIntroductoryOfferType: String? = null,
        val expiresAt: String? = null,
    )

    /** A one-time purchase. */
    class NonSubscription(
        val vendorProductId: String,
        val purchaseDate: Instant?,
        val isRefund: Boolean = false,
        val isSandbox: Boolean = false,
    )
}
