/*
 * Bundles an entitlement status with trial and paid-recurring subscription flags.
 */
package app.attribution

data class EntitlementInfo(
  val status: EntitlementStatus,
  val isTrial: Boolean,
  val hasActivePaidRecurringSubscription: Boolean,
)
