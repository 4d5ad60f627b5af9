/*
 * One list snapshot with its counts, rebuilt on every scan event.
 */
package app.home

data class ScanUiState(
    val items: List<Any> = emptyList(),
    val suspiciousCount: Int = 0,
    val visibleCount: Int = 0,
    val totalDevices: Int = 0,
    val visibleBreakdown: DeviceBreakdown = DeviceBreakdown(0, 0, 0, 0)
)
