package app.home

import app.checklist.SetupChecklistState

/**
 * Immutable home-screen snapshot; the nullable timestamps and tip may be absent, and all other
 * fields are always set.
 */
data class HomeScreenState(
    val isScanning: Boolean = false,
    val isMonitoring: Boolean = false,
    val currentScanStartTime: Long? = null,
    val lastScanBreakdown: DeviceBreakdown = DeviceBreakdown(0, 0, 0, 0),
    val allTimeBreakdown: DeviceBreakdown = DeviceBreakdown(0, 0, 0, 0),
    val lastScanTimestamp: Long? = null,
    val tipOfDay: ReportSummary? = null,
    val suspiciousCount: Int = 0,
    val totalDevices: Int = 0,
    val scanDurationMs: Long = 45000L,
    val securityStreak: WeeklyStreak = WeeklyStreak(),
    val trackingProtectionEnabled: Boolean = false,
    val trackingProtectionBlockedThisWeek: Long = 0L,
    val trackingProtectionLastBlockedTs: Long? = null,
    val setupChecklistState: SetupChecklistState = SetupChecklistState(emptyList(), 0, 0, false, false, false, false, false, false),
)
