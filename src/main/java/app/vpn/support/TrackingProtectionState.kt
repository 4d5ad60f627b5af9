/*
 * Snapshot from readState; its all-default value also marks not-yet-loaded in getStateHolder.
 */
package app.vpn.support

data class TrackingProtectionState(
    val enabled: Boolean = false,
    val blockedThisWeek: Long = 0,
    val lastBlockedTs: Long? = null,
    val privateDnsEnabled: Boolean = false
)
