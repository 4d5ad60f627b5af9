/*
 * Holds one pricing variant's key, vendor product id and allocation percentage.
 */
package app.attribution

internal data class ActivePricingVariant(
  val key: String,
  val vendorProductId: String,
  val allocationPercent: Int,
)
