/*
 * Ties an experiment run and variant to a placement, surface, product and optional paywall.
 */
package app.attribution

internal data class PricingExperimentAssignment(
  val experimentKey: String,
  val runKey: String,
  val variantKey: String,
  val placementId: String,
  val surface: String,
  val vendorProductId: String,
  val paywallName: String?,
)
