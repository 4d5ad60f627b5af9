package tracking

import android.bluetooth.BluetoothDevice
import android.location.Location
import app.attribution.DeviceRelationship
import app.attribution.Equivalence
import com.valrivio.dorvitor.bluetoothlelib.device.BluetoothLeDevice
import naming.DeviceNames
import org.litepal.LitePal

/**
 * The tracking-safety check of one device: its stored sightings of the last 24 hours (matched by
 * unique id or address) decide whether it is following the user. Callers branch on the ordinal
 * of [TrackingStatus]: 0 and 1 warn, 2 is danger, 3 leaves the decision to the distance.
 */
object MapConfigStore {

    enum class TrackingStatus {
        /** Paired with this phone, so it is the user's own device. */
        OWNER_NEARBY,
        /** Seen for an hour or more, but always in the same place. */
        STATIONARY,
        /** Not paired, and it moved with the user (150 m or more) or, with no location, stayed an hour or more. */
        FOLLOWING,
        /** Too few or too short sightings to tell. */
        UNDETERMINED,
    }

    data class TrackingAssessment(val status: TrackingStatus, val regionLabel: String)

    private const val WINDOW_MS = 24 * 60 * 60 * 1000L
    private const val LONG_SPAN_MS = 60 * 60 * 1000L
    private const val MOVED_METERS = 150f

    fun evaluate(device: BluetoothLeDevice): TrackingAssessment {
        if (resolveRelationship(device).equivalence == Equivalence.BONDED) {
            return TrackingAssessment(TrackingStatus.OWNER_NEARBY, "Paired with this phone")
        }
        val sightings = sightingsOf(device) + device
        val span = sightings.maxOf { it.timestamp } - sightings.minOf { it.mFirstTimestamp.takeIf { t -> t > 0L } ?: it.timestamp }
        // A missing coordinate or exactly (0, 0) is no fix.
        val fixes = sightings.mapNotNull { s ->
            val lat = s.latitude
            val lon = s.longitude
            if (lat != null && lon != null && (lat != 0.0 || lon != 0.0)) lat to lon else null
        }
        var spread = 0f
        val result = FloatArray(1)
        for (i in fixes.indices) for (j in i + 1 until fixes.size) {
            Location.distanceBetween(fixes[i].first, fixes[i].second, fixes[j].first, fixes[j].second, result)
            if (result[0] > spread) spread = result[0]
        }
        return when {
            spread >= MOVED_METERS -> TrackingAssessment(TrackingStatus.FOLLOWING, "Moved ${spread.toInt()} m with you")
            fixes.size < 2 && span >= LONG_SPAN_MS -> TrackingAssessment(TrackingStatus.FOLLOWING, "Near you for ${span / 60000} min")
            span >= LONG_SPAN_MS -> TrackingAssessment(TrackingStatus.STATIONARY, "Seen in one place")
            else -> TrackingAssessment(TrackingStatus.UNDETERMINED, "Seen recently")
        }
    }

    /** Bonded means paired with this phone; any other bond state travels on its own. */
    fun resolveRelationship(device: BluetoothLeDevice): DeviceRelationship =
        DeviceRelationship(
            device.bluetoothDeviceBondState,
            if (device.bondState == BluetoothDevice.BOND_BONDED) Equivalence.BONDED else Equivalence.UNBONDED
        )

    /** Stored sightings of the same device during the 24 hours before this one. */
    private fun sightingsOf(device: BluetoothLeDevice): List<BluetoothLeDevice> {
        val id = DeviceNames.nameOf(device)
        val since = device.timestamp - WINDOW_MS
        return runCatching {
            LitePal.where("(uniqueId == ? OR address == ?) AND mCurrentTimestamp >= ?", id, device.address ?: id, since.toString())
                .order("mCurrentTimestamp desc")
                .limit(100)
                .find(BluetoothLeDevice::class.java)
        }.getOrNull().orEmpty()
    }
}
