/*
 * Immutable snapshot of blocklist counts, custom domains and an optional last-update time.
 */
package app.vpn.support

data class BlocklistState(
    val totalDomains: Int = 73_800,
    val customDomains: Set<String> = emptySet(),
    val builtInDomains: Int = 73_800,
    val remoteDomains: Int = 0,
    val lastUpdated: Long? = null,
)
