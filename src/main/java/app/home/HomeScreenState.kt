package app.home

import app.checklist.ChecklistState

/**
 * Immutable home-screen snapshot; the nullable timestamps and tip may be absent, and all other
 * fields are always set.
 */
data class HomeScreenState(
    val isScanning: Boolean,
    val isMonitoring: Boolean,
    val currentScanStartTime: Long?,
    val lastScanBreakdown: DeviceBreakdown,
    val allTimeBreakdown: DeviceBreakdown,
    val lastScanTimestamp: Long?,
    val tipOfDay: ReportSummary?,
    val suspiciousCount: Int,
    val totalDevices: Int,
    val scanDurationMs: Long,
    val securityStreak: ScanFilter,
    val trackingProtectionEnabled: Boolean,
    val trackingProtectionBlockedThisWeek: Long,
    val trackingProtectionLastBlockedTs: Long?,
    val setupChecklistState: ChecklistState,
)
