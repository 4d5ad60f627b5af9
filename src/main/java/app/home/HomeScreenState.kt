package app.home

import app.checklist.SetupChecklistState
import app.detector.background.DeviceCategory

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
    val sheet: HomeSheet = HomeSheet(),
) {
    // The names the home screen's cards read, over the values above.
    val scanRequestId get() = currentScanStartTime
    val scanStartedAt get() = currentScanStartTime
    val lastScanAt get() = lastScanTimestamp
    val breakdown: DeviceBreakdown? get() = lastScanBreakdown
    val devicesFound: Int? get() = totalDevices
    val trackersFound: Int? get() = lastScanBreakdown.airTags + lastScanBreakdown.otherTrackers
    val streak get() = securityStreak
    val tip get() = tipOfDay?.let { HomeTip(it.category, it.text) }
}

/** The tip of the day as the home screen shows it: its topic and its text. */
data class HomeTip(val tag: String, val message: String)

/** A sheet over the home screen; back closes it while it shows. */
data class HomeSheet(val isVisible: Boolean = false)

/** The four count tiles of the home screen, each with the device list category it opens. */
enum class ScanFilter(val category: DeviceCategory) {
    FIRST_GROUP(DeviceCategory.AIRTAGS),
    SECOND_GROUP(DeviceCategory.TRACKERS),
    THIRD_GROUP(DeviceCategory.OTHERS_BT),
    ALL(DeviceCategory.TOTAL),
}
