// Stand-in for the Adapty SDK (billing/paywall service), which is not served by Maven Central.
// It has no store and no server: it answers "unpaid" and sells nothing.

package com.adapty.models

/** Replaces the subscription to oldSubVendorProductId with the one being bought. */
class AdaptySubscriptionUpdateParameters(
    val oldSubVendorProductId: String,
    val replacementMode: ReplacementMode,
) {
    /** When the new subscription takes over; DEFERRED waits for the old one to run out. */
    enum class ReplacementMode {
        DEFERRED,
    }
}
