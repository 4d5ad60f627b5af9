/*
 * Placement state that carries loaded paywall data and prints as Content(data=...).
 */
package app.onboarding

internal data class ContentState(
    val data: PaywallUiData,
) : PlacementState() {
    override fun toString(): String = "Content(data=$data)"
}
