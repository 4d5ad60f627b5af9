/*
 * Pairs a monetization action with a reason string and optional flags, two false by default and
 * one null.
 */
package app.attribution

internal data class EntryMonetizationDecision(
    val action: MonetizationAction,
    val reason: String,
    val markOnboardingCompleted: Boolean = false,
    val clearForcePaywallNext: Boolean = false,
    val pendingPaidRecovery: Boolean? = null
)
