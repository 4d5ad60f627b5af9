/*
 * Builds the history list from every stored LeDeviceItem. Items are dropped if they lack a device,
 * were last seen more than 24 hours ago, match the query or carry an unknown category label. The
 * rest become DeviceUIState values carrying a display name, the absolute average RSSI, a risk
 * level from the owning HistoryViewModel and a distance estimate. Airtag and tracker rows are
 * placed ahead of all others, and each group is sorted by its own comparator.
 */
package dorvitor.history

import app.attribution.DetectedCategoryHolder
import app.attribution.DeviceLabelHelper
import app.devicelist.DeviceUIState
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem
import naming.DeviceNames
import org.litepal.LitePal
import sorting.DeviceComparator
import kotlin.math.abs
import kotlin.math.pow

class DeviceListLoader(
    private val owner: HistoryViewModel,
    private val query: String
) {
    suspend fun load(): List<DeviceUIState> {
        val cutoff24h = System.currentTimeMillis() - 24 * 60 * 60 * 1000L // 24 hours in ms

        // The second argument tells LitePal to load associated models eagerly along with each
        // item.
        val rawItems = LitePal.findAll(LeDeviceItem::class.java, true)

        if (rawItems == null || rawItems.isEmpty()) {
            return emptyList()
        }

        val deviceList = rawItems.mapNotNull { localItem ->
            try {
                val bluetoothDevice = localItem.device ?: return@mapNotNull null

                // Filter by timestamp (24 hours)
                val currentTs = bluetoothDevice.mCurrentTimestamp
                if (currentTs < cutoff24h) {
                    return@mapNotNull null
                }

                // Skip devices whose name or address appears in the query
                val searchQuery = query
                val name = DeviceNames.nameOf(bluetoothDevice) ?: ""
                val address = bluetoothDevice.address ?: ""
                // The non-empty checks matter because every string contains the empty string, so a
                // missing name or address would otherwise drop every device; the match is
                // case-sensitive.
                if ((name.isNotEmpty() && searchQuery.contains(name, ignoreCase = false)) ||
                    (address.isNotEmpty() && searchQuery.contains(address, ignoreCase = false))) {
                    return@mapNotNull null
                }

                val category = DeviceLabelHelper.findByLabel(localItem.detectedCategory) ?: return@mapNotNull null
                val displayDevice = localItem.device
                val displayName = when (category) {
                    DetectedCategoryHolder.DORVITOR -> "DorviTor"
                    DetectedCategoryHolder.OTHER_TRACKER -> DeviceLabelHelper.deviceDisplayName(displayDevice, "Unknown Device")
                    DetectedCategoryHolder.BLUETOOTH -> DeviceLabelHelper.deviceDisplayName(displayDevice, "Unknown Device")
                }

                val type = category.label
                val rssi = abs(bluetoothDevice.runningAverageRssi.toDouble()).toInt()
                val riskLevel = owner.computeRisk(localItem, rssi, category)

                // Log-distance estimate with a reference of 59 and an exponent of 2.5: rssi 84
                // gives 10^(25/25) = 10, and rssi 59 gives 1.
                val estimatedDistance = 10.0.pow((rssi - 59) / (10.0 * 2.5))

                DeviceUIState(
                    id = bluetoothDevice.address,
                    name = displayName,
                    type = type,
                    signalStrength = rssi,
                    lastSeen = currentTs,
                    riskLevel = riskLevel,
                    distance = estimatedDistance
                )
            } catch (e: Exception) {
                // An exception while mapping one item drops only that item, so the rest of the
                // load still completes.
                null
            }
        }

        val airTags = deviceList.filter { it.type == "airtags" || it.type == "trackers" }
            .sortedWith(DeviceComparator(2))
        val others = deviceList.filterNot { it.type == "airtags" || it.type == "trackers" }
            .sortedWith(DeviceComparator(3))
        val sortedDevices = airTags + others

        return sortedDevices
    }
}
