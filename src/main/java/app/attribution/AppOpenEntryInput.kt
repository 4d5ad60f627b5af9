/*
 * Carries the gate, skip-source, channel, entitlement and paywall inputs of an app open as one
 * immutable value with data-class equality.
 */
package app.attribution

internal data class AppOpenEntryInput(
    val gateEnabled: Boolean,
    val skipSources: Set<String>,
    val classification: String,
    val channel: String?,
    val entitlementStatus: EntitlementStatus,
    val skipAppOpenPaywall: Boolean,
    val shouldShowSampledAppOpenPaywall: Boolean,
    val forcePaidAppOpen: Boolean
)
