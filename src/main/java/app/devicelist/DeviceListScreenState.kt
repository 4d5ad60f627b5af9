/*
 * Holds everything the device list screen shows: category, devices, refresh flag, query and
 * counts.
 */
package app.devicelist

import app.detector.background.DeviceCategory

data class DeviceListScreenState(
    val category: DeviceCategory,
    val devices: List<DeviceUIState>,
    val isRefreshing: Boolean,
    val searchQuery: String,
    val summary: DeviceCounts,
)
