/*
 * Immutable record of one pricing experiment run: its placement, surface, optional paywall name
 * and version floor, and its variants.
 */
package app.attribution

internal data class ActivePricingExperiment(
    val experimentKey: String,
    val runKey: String,
    val placementId: String,
    val surface: String,
    val paywallName: String?,
    val minimumAppVersion: String?,
    val variants: List<ActivePricingVariant>,
)
