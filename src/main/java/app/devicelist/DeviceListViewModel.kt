/*
 * Keeps the device list screen state in a StateFlow and rebuilds it from scanned LE devices.
 * refreshDevices drops ignored or failing items and turns the rest into DeviceUIState entries with
 * a name, label type, RSSI magnitude, estimated distance and risk level. It sorts them, stores the
 * full list in deviceList, and publishes the current category's slice with summary counts.
 * selectCategory filters that stored list again without a new scan. setScanning changes only the
 * refreshing flag.
 */
package app.devicelist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.attribution.DetectedCategoryHolder
import app.attribution.DeviceLabelHelper
import tracking.MapConfigStore
import app.detector.background.DeviceCategory
import naming.DeviceNames
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.pow

class DeviceListViewModel : ViewModel() {

    /**
     * Starts on TOTAL with no devices, an empty query and all counts zero until the first refresh
     * completes.
     */
    private val mutableState = MutableStateFlow(
        DeviceListScreenState(
            category = DeviceCategory.TOTAL,
            devices = emptyList(),
            isRefreshing = false,
            searchQuery = "",
            summary = DeviceCounts(0, 0, 0, 0, 0, 0, 0),
        )
    )

    /**
     * Read-only public-facing state flow; mutation is only possible from within this ViewModel.
     */
    val state: StateFlow<DeviceListScreenState> = mutableState.asStateFlow()

    /**
     * Sorted, unfiltered result of the last refresh; selectCategory filters this, so it stays
     * empty until a refresh finishes.
     */
    private var deviceList: List<DeviceUIState> = emptyList()

    fun setScanning(isRefreshing: Boolean) {
        // If another update replaces the state between the read and compareAndSet, the copy is
        // rebuilt from the newer value, so that update's fields are not lost.
        while (true) {
            val current = mutableState.value
            val updated = current.copy(isRefreshing = isRefreshing)
            if (mutableState.compareAndSet(current, updated)) break
        }
    }

    fun refreshDevices(ignoredDevices: String, devices: List<LeDeviceItem>) {
        viewModelScope.launch {
            // An exception while checking or converting an item drops only that item. Examples are
            // an unknown label failing the !! in deviceUIState or an uncovered status ordinal in
            // classifyDevice.
            val uiStates = devices.mapNotNull { item ->
                try {
                    if (!checkIfDeviceIgnored(ignoredDevices, item)) {
                        deviceUIState(item)
                    } else null
                } catch (e: Exception) {
                    null
                }
            }

            // Airtags and trackers come first, then all others. Within each group higher risk
            // ordinals lead, and ties go to the smaller RSSI magnitude, the stronger signal.
            val finalItems = uiStates.filter { it.type == "airtags" || it.type == "trackers" }
                .sortedWith(compareByDescending<DeviceUIState> { it.riskLevel.ordinal }
                    .thenBy { kotlin.math.abs(it.signalStrength) })
                .plus(
                    uiStates.filter { it.type != "airtags" && it.type != "trackers" }
                        .sortedWith(compareByDescending<DeviceUIState> { it.riskLevel.ordinal }
                            .thenBy { kotlin.math.abs(it.signalStrength) })
                )

            deviceList = finalItems

            // Counts cover every kept device whatever category is selected; labels other than the
            // three named ones add only to total.
            val counts = DeviceCounts(
                total = finalItems.size,
                totalAirtags = finalItems.count { it.type == "airtags" },
                totalTrackers = finalItems.count { it.type == "trackers" },
                totalBluetooth = finalItems.count { it.type == "bluetooth" },
                dangerCount = finalItems.count { it.riskLevel == RiskLevel.DANGER },
                warningCount = finalItems.count { it.riskLevel == RiskLevel.WARNING },
                safeCount = finalItems.count { it.riskLevel == RiskLevel.SAFE }
            )

            while (true) {
                val current = mutableState.value
                // Filtering inside the loop uses whichever category is current when the set
                // succeeds.
                val filtered = filterByCategory(finalItems, current.category)
                val updated = current.copy(devices = filtered, summary = counts)
                if (mutableState.compareAndSet(current, updated)) break
            }
        }
    }

    /**
     * The summary keeps the counts from the last refresh.
     */
    fun selectCategory(category: DeviceCategory) {
        while (true) {
            val current = mutableState.value
            val filtered = filterByCategory(deviceList, category)
            val updated = current.copy(category = category, devices = filtered)
            if (mutableState.compareAndSet(current, updated)) break
        }
    }

    /**
     * Categories other than the three named ones get the full list, like TOTAL. Matching is by
     * exact label string.
     */
    private fun filterByCategory(items: List<DeviceUIState>, category: DeviceCategory): List<DeviceUIState> =
        when (category) {
            DeviceCategory.TOTAL -> items
            DeviceCategory.AIRTAGS -> items.filter { it.type == "airtags" }
            DeviceCategory.TRACKERS -> items.filter { it.type == "trackers" }
            DeviceCategory.OTHERS_BT -> items.filter { it.type == "bluetooth" }
            else -> items
        }

    private fun deviceUIState(item: LeDeviceItem): DeviceUIState {
        val device = item.device
        val category = DeviceLabelHelper.findByLabel(item.detectedCategory)!!
        // The first device type is always shown as an DorviTor; the others by their own name.
        val displayName = when (category.ordinal) {
            0 ->
                "DorviTor"
            1 -> DeviceLabelHelper.deviceDisplayName(device, "Unknown Device")
            2 -> DeviceLabelHelper.deviceDisplayName(device, "Unknown Device")
            else -> throw NoWhenBranchMatchedException()
        }
        val subtitle = category.label
        // Takes the magnitude of the running average and truncates it, so -70.4 becomes 70.
        val rssi = abs(device.runningAverageRssi).toInt()
        val riskLevel = classifyDevice(item, rssi, category)

        // distance uses the same formula as classifyDevice, 10^((rssi - 59) / 25): rssi 84 gives
        // 10.0, rssi 59 gives 1.0.
        return DeviceUIState(
            id = device.address,
            name = displayName,
            type = subtitle,
            signalStrength = rssi,
            lastSeen = device.mCurrentTimestamp,
            riskLevel = riskLevel,
            distance = 10.0.pow((rssi - 59) / 25.0)
        )
    }

    /**
     * Plain substring test: the device is skipped when its DeviceNames name or its address appears
     * anywhere in the ignored string.
     */
    private fun checkIfDeviceIgnored(currentIgnoredDevices: String, item: LeDeviceItem): Boolean {
        val device = item.device
        val macAddress = device.address
        val manufacturer = DeviceNames.nameOf(device)
        return currentIgnoredDevices.contains(manufacturer) ||
            currentIgnoredDevices.contains(macAddress)
    }

    /**
     * Classifies a device's risk level from its estimated distance and, for devices that are
     * not plain Bluetooth devices, from the device's own classification.
     */
    private fun classifyDevice(item: LeDeviceItem, rssi: Int, category: DetectedCategoryHolder): RiskLevel {
        val device = item.device
        val distance = 10.0.pow((rssi - 59) / 25.0)

        if (category != DetectedCategoryHolder.BLUETOOTH) {
            // Ordinals 0 and 1 give WARNING and 2 gives DANGER. Only 3 depends on distance, giving
            // SAFE at 6.0 or more. Any other ordinal throws.
            return when (MapConfigStore.evaluate(device).status.ordinal) {
                0, 1 -> RiskLevel.WARNING
                2 -> RiskLevel.DANGER
                3 -> {
                    if (distance < 2.0) RiskLevel.WARNING
                    else if (distance < 6.0) RiskLevel.WARNING
                    else RiskLevel.SAFE
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }

        // For BLUETOOTH, rssi 70 gives distance ≈ 2.75 and WARNING, while rssi 84 gives 10.0 and
        // SAFE.
        return if (distance < 6.0) RiskLevel.WARNING else RiskLevel.SAFE
    }
}
