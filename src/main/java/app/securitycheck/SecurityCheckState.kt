/*
 * Immutable result of one scan: overall status, device counts, streak, scan time, risk counts and
 * the high-risk trackers.
 */
package app.securitycheck

import app.home.DeviceBreakdown
import app.home.WeeklyStreak

data class SecurityCheckState(
    val status: SecurityStatus,
    val breakdown: DeviceBreakdown,
    val securityStreak: WeeklyStreak,
    val lastScanTimestamp: Long?,
    val highRiskCount: Int,
    val mediumRiskCount: Int,
    val recentTrackers: List<TrackerDeviceInfo>,
)
