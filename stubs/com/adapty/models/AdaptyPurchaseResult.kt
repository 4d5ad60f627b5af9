// Stand-in for the Adapty SDK (billing/paywall service), which is not served by Maven Central.
// It has no store and no server: it answers "unpaid" and sells nothing.

package com.adapty.models

/** How a purchase attempt ended. */
sealed class AdaptyPurchaseResult {
    /** Bought: the updated profile and the store's purchase record. */
    class Success(val profile: AdaptyProfile, val purchase: Purchase?) : AdaptyPurchaseResult()

    /** The store accepted the order but payment is not complete yet. */
    object Pending : AdaptyPurchaseResult()

    /** The user left checkout without buying. */
    object UserCanceled : AdaptyPurchaseResult()

    /** The store's record of a purchase (in the real SDK, the Play Billing purchase). */
    class Purchase(val purchaseToken: String)
}
