/*
 * Immutable snapshot the history screen observes: the selected category, its filtered devices, a
 * loading flag and the counts.
 */
package dorvitor.history

import app.devicelist.DeviceCounts
import app.detector.background.DeviceCategory
import app.devicelist.DeviceUIState

data class HistoryScreenState(
    val category: DeviceCategory,
    val devices: List<DeviceUIState>,
    val isLoading: Boolean,
    val summary: DeviceCounts,
)
