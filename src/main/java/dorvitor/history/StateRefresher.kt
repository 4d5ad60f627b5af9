/*
 * Runs one refresh cycle for HistoryViewModel. It marks the state as loading and loads the device
 * list on the IO dispatcher. It then counts types and risk levels over the whole list. Finally it
 * stores the devices for the current category with those counts and clears the loading flag.
 */
package dorvitor.history

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import app.devicelist.DeviceCounts
import app.devicelist.RiskLevel
import app.detector.background.DeviceCategory

class StateRefresher(
    private val owner: HistoryViewModel,
    private val query: String
) {
    suspend fun refresh() {
        val state = owner.state
        state.update { current ->
            current.copy(isLoading = true)
        }
        val deviceList = withContext(Dispatchers.IO) {
            DeviceListLoader(
                owner,
                query
            ).load()
        }
        // The counts cover every loaded device, so the summary does not depend on the selected
        // category.
        val summary = DeviceCounts(
            total = deviceList.size,
            totalAirtags = deviceList.count { it.type == "airtags" },
            totalTrackers = deviceList.count { it.type == "trackers" },
            totalBluetooth = deviceList.count { it.type == "bluetooth" },
            dangerCount = deviceList.count { it.riskLevel == RiskLevel.DANGER },
            warningCount = deviceList.count { it.riskLevel == RiskLevel.WARNING },
            safeCount = deviceList.count { it.riskLevel == RiskLevel.SAFE }
        )

        // The category is read inside update, so a selection made while loading applies to the new
        // list; update may rerun this lambda if the state changed concurrently.
        state.update { current ->
            val filteredDevices = when (current.category) {
                DeviceCategory.TOTAL -> deviceList
                DeviceCategory.AIR_TAG -> deviceList.filter { it.type == "airtags" }
                DeviceCategory.BLUETOOTH -> deviceList.filter { it.type == "bluetooth" }
                DeviceCategory.TRACKERS -> deviceList.filter { it.type == "trackers" }
                else -> deviceList
            }
            current.copy(
                devices = filteredDevices,
                summary = summary,
                isLoading = false
            )
        }
    }
}
