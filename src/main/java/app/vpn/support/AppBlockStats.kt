/*
 * Per-app block summary: total count, optional last-block time, top blocked domains.
 */
package app.vpn.support

data class AppBlockStats(
    val packageName: String,
    val appName: String,
    val blockedCount: Long,
    val lastBlockedTs: Long?,
    val topBlockedDomains: List<DomainBlockCount>
)
