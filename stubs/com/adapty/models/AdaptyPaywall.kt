// Stand-in for the Adapty SDK (billing/paywall service), which is not served by Maven Central.
// It has no store and no server: it answers "unpaid" and sells nothing.

package com.adapty.models

/** Where in the app a paywall is shown. */
class AdaptyPlacement(
    val id: String,
    val abTestName: String,
    val revision: Int,
)

/** The paywall configured for a placement, naming the store products it offers. */
class AdaptyPaywall(
    val placement: AdaptyPlacement,
    val name: String,
    val variationId: String,
    val vendorProductIds: List<String>,
    private val viewConfigured: Boolean,
) {
    /** True when the paywall has a layout that AdaptyUI can render. */
    fun hasViewConfiguration(): Boolean = viewConfigured
}
