package app.securitycheck

import app.home.DeviceBreakdown
import app.home.ScanFilter

/**
 * The risk counts are per tracker group, not per sighting.
 */
data class SecurityCheckState(
    val status: SecurityStatus,
    val breakdown: DeviceBreakdown,
    val securityStreak: ScanFilter,
    val lastScanTimestamp: Long?,
    val highRiskCount: Int,
    val mediumRiskCount: Int,
    val recentTrackers: List<TrackerDeviceInfo>,
)
