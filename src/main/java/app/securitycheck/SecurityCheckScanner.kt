/*
 * Builds a SecurityCheckState from stored LeDeviceItem records. It keeps the devices seen in the
 * last ten days, picks out the trackers, groups their sightings by a unique id, and rates each
 * group using the latest sighting's relationship and the spread of the group's locations. A group
 * whose latest sighting resolves to UNBONDED and whose sightings lie at least 150 m apart becomes
 * a high-risk TrackerDeviceInfo; every other group counts as medium risk. Recent devices that are
 * not trackers are counted as ignored, and the counts together decide the overall status.
 */
package app.securitycheck

import android.location.Location
import app.attribution.DeviceDetector
import app.attribution.DeviceLabelHelper
import app.attribution.Equivalence
import app.attribution.ScanRecordUtils
import com.valrivio.dorvitor.bluetoothlelib.device.BluetoothLeDevice
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem
import com.valrivio.dorvitor.detector.ui.securitycheck.SecurityCheckActivity
import tracking.MapConfigStore
import app.identity.computeUniqueId
import com.valrivio.dorvitor.detector.util.DeviceFilterUtil
import app.home.DeviceBreakdown
import org.litepal.LitePal

class  SecurityCheckScanner(private val activity: SecurityCheckActivity) {

    suspend fun scan(): SecurityCheckState {
        // The true flag asks LitePal for eager loading, so each item's associated device record is
        // read along with it.
        val devices = LitePal.findAll(LeDeviceItem::class.java, true)
        // Only devices seen during the last ten days are taken into account.
        val cutoff = System.currentTimeMillis() - 864000000L
        val recentDevices = devices.filter {
            it.device != null && it.device!!.timestamp > cutoff
        }

        val trackers = mutableListOf<TrackerDeviceInfo>()
        var highRiskCount = 0
        var mediumRiskCount = 0
        var trustedCount = 0
        var unknownCount = 0

        val bleDeviceList = recentDevices.mapNotNull { it.device }
        val appleDevices = mutableListOf<BluetoothLeDevice>()
        for (device in bleDeviceList) {
            if (DeviceFilterUtil.isTrackerDevice(device)) {
                appleDevices.add(device)
            }
        }
        val groups = mutableMapOf<String, MutableList<BluetoothLeDevice>>()

        appleDevices.forEach { device ->
            val id = if (device.uniqueId.isNullOrBlank()) {
                try {
                    computeUniqueId(device)
                } catch (e: Exception) {
                    device.address ?: device.hashCode().toString()
                }
            } else device.uniqueId
            groups.getOrPut(id) { mutableListOf() }.add(device)
        }

        groups.values.forEach { groupDevices ->

            val finalAppleDevice = groupDevices.maxByOrNull { it.timestamp } ?: return@forEach
            val isOwner = MapConfigStore.resolveRelationship(finalAppleDevice).equivalence == Equivalence.BONDED

            // Every group adds to exactly one of trustedCount or unknownCount, so their sum equals
            // the number of groups.
            if (isOwner) trustedCount++ else unknownCount++

            val finalStatus = MapConfigStore.resolveRelationship(finalAppleDevice)
            val isHighRisk = finalStatus.equivalence == Equivalence.UNBONDED

            // The device counts as following when two of its sightings are at least 150 m apart.
            val isFollowing = groupDevices.any { a ->
                val latA = a.latitude
                val lonA = a.longitude
                // A coordinate is used only when both values are present and not both zero. Every
                // pair is compared, including a sighting with itself, which gives 0 m and never
                // meets the 150 m threshold.
                latA != null && lonA != null && (latA != 0.0 || lonA != 0.0) &&
                        groupDevices.any { b ->
                            val latB = b.latitude
                            val lonB = b.longitude
                            latB != null && lonB != null && (latB != 0.0 || lonB != 0.0) &&
                                    FloatArray(1).apply {
                                        Location.distanceBetween(latA, lonA, latB, lonB, this)
                                    }[0] >= 150f
                        }
            }

            // Only an UNBONDED group that also moved counts as high risk; BONDED, other
            // relationships and stationary groups all fall to medium risk.
            if (isHighRisk && isFollowing) {
                highRiskCount++
                val type = when {
                    DeviceDetector.isSmartGlasses(finalAppleDevice) -> "Smart Glasses"
                    DeviceFilterUtil.isSmartTagDevice(finalAppleDevice) -> "SmartTag"
                    DeviceFilterUtil.isTileDevice(finalAppleDevice) -> "Tile"
                    DeviceFilterUtil.isChipoloDevice(finalAppleDevice) -> "Chipolo"
                    else -> "Tracker"
                }

                val distance = ScanRecordUtils.formatDistance(finalAppleDevice.rssi.toDouble(), true)
                val displayName = DeviceLabelHelper.deviceDisplayName(finalAppleDevice, "Unknown Device")

                val timestamp = finalAppleDevice.timestamp
                val historyPoints = groupDevices
                    .mapNotNull {
                        val lat = it.latitude
                        val lon = it.longitude
                        // Here a point is dropped if either coordinate is exactly zero, which is
                        // stricter than the both-zero rule used for isFollowing.
                        if (lat != null && lon != null && lat != 0.0 && lon != 0.0) {
                            Pair(lat, lon)
                        } else null
                    }
                    .sortedBy { p -> groupDevices.firstOrNull { it.latitude == p.first && it.longitude == p.second }?.timestamp ?: 0L }
                    .distinct()

                trackers.add(
                    TrackerDeviceInfo(
                        name = displayName,
                        type = type,
                        distance = distance,
                        lastSeen = timestamp,
                        address = finalAppleDevice.address ?: "Unknown",
                        locationHistory = historyPoints
                    )
                )
            } else {
                mediumRiskCount++
            }
        }

        // This counts every recent non-tracker record one by one, without grouping by id.
        var ignoredCount = 0
        for (device in recentDevices) {
            if (device.device != null && !DeviceFilterUtil.isTrackerDevice(device.device!!)) {
                ignoredCount++
            }
        }

        // Any high-risk group gives DANGER; otherwise any group at all gives WARNING, since each
        // group raises trustedCount or unknownCount; SAFE remains only when no tracker groups were
        // found.
        val status = when {
            highRiskCount > 0 -> SecurityStatus.DANGER
            mediumRiskCount > 0 || trustedCount + unknownCount > 0 -> SecurityStatus.WARNING
            else -> SecurityStatus.SAFE
        }

        // The newest trackers come first, and the breakdown's fourth count is always 0 here.
        return SecurityCheckState(
            status = status,
            breakdown = DeviceBreakdown(trustedCount, unknownCount, ignoredCount, 0),
            securityStreak = activity.viewModel.readonlyHomeState.value.securityStreak,
            lastScanTimestamp = System.currentTimeMillis(),
            highRiskCount = highRiskCount,
            mediumRiskCount = mediumRiskCount,
            recentTrackers = trackers.sortedByDescending { it.lastSeen }
        )
    }
}
