/*
 * Immutable per-app block counts with their total; lastUpdated defaults to the time of creation.
 */
package app.vpn.support

data class PerAppStatsState(
    val apps: List<AppBlockStats> = emptyList(),
    val totalBlocked: Long = 0,
    val lastUpdated: Long = System.currentTimeMillis()
)
