/*
 * Loads a scanned device's stored sighting history and its first-seen time, then hands both to the
 * detail fragment. load() runs two LitePal queries that match rows by either the name-derived id
 * or the address. The first query keeps the ten newest sightings and turns each into a row with a
 * coarse "ago" label, a relative date and coordinates. The second query formats the earliest
 * first-seen time through PrefsUtils. Each query has its own fallback, so a failure in one does
 * not hide the other's result. owner.applyOfflineResult is called once, after both queries finish.
 */
package app.detector.screen

import android.text.format.DateUtils
import android.util.Log
import com.valrivio.dorvitor.bluetoothlelib.device.BluetoothLeDevice
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem
import naming.DeviceNames
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.litepal.LitePal
import app.attribution.PrefsUtils

class DeviceHistoryLoadTask(
    private val owner: DeviceDetailFragment,
    private val deviceItem: LeDeviceItem
) {

    suspend fun load() {
        val uid = DeviceNames.nameOf(deviceItem.device)
        // A missing address becomes an empty string so the query gets a non-null argument. A
        // device with no address can then also match rows whose stored address is empty.
        val address = deviceItem.device.address.orEmpty()
        // A single reference time is used for every row, so all labels in one list are measured
        // from the same instant.
        val now = System.currentTimeMillis()

        val historyItems: List<DeviceHistoryItem> = try {
            LitePal
                .where("(uniqueId == ? OR address == ?)", uid, address)
                .order("mCurrentTimestamp desc")
                .limit(10)
                .find(BluetoothLeDevice::class.java, true)
                .mapNotNull { row ->
                    val ts = row.timestamp
                    // Rows without a positive timestamp are dropped, so the list can be shorter
                    // than ten.
                    if (ts <= 0L) return@mapNotNull null
                    val ago = now - ts
                    // Whole days are truncated: 23 hours ago gives 0 and 36 hours ago gives 1.
                    val days  = (ago / 86_400_000L).toInt()
                    // Each bucket uses integer division with 7-, 30- and 365-day units, and the
                    // plural "s" is added only when the quotient exceeds 1. For example, 13 days
                    // gives "1 week ago", 20 days gives "2 weeks ago" and 400 days gives "1 year
                    // ago".
                    val agoText = when {
                        days == 0  -> "Today"
                        days == 1  -> "Yesterday"
                        days < 7   -> "$days days ago"
                        days < 30  -> "${days / 7} week${if (days / 7 > 1) "s" else ""} ago"
                        days < 365 -> "${days / 30} month${if (days / 30 > 1) "s" else ""} ago"
                        else       -> "${days / 365} year${if (days / 365 > 1) "s" else ""} ago"
                    }
                    // The coarse label sits next to the platform's minute-resolution, abbreviated
                    // relative string for the same timestamp.
                    DeviceHistoryItem(
                        timeSinceDetection = agoText,
                        detectionDate = DateUtils.getRelativeTimeSpanString(
                            ts,
                            now,
                            DateUtils.MINUTE_IN_MILLIS,
                            DateUtils.FORMAT_ABBREV_RELATIVE
                        ).toString(),
                        latitude  = row.latitude,
                        longitude = row.longitude
                    )
                }
        } catch (e: Exception) {
            // A failed query leaves an empty history instead of ending load(), so the first-seen
            // lookup and the hand-off still run.
            Log.w(owner.TAG, "Failed to query device history", e)
            emptyList()
        }

        // Only the one row with the smallest mFirstTimestamp is examined, searched across all
        // matching rows rather than just the ten above.
        val firstSeenTimestampDisplay: String? = try {
            LitePal
                .where("(uniqueId == ? OR address == ?)", uid, address)
                .order("mFirstTimestamp asc")
                .limit(1)
                .find(BluetoothLeDevice::class.java, true)
                .firstOrNull()
                ?.let { first ->
                    if (first.mFirstTimestamp > 0L) {
                        PrefsUtils.formatTimestamp(first.mFirstTimestamp)
                    } else {
                        null
                    }
                }
        } catch (e: Exception) {
            // On failure the owner receives null, which is the same result as when no matching row
            // exists.
            Log.w(owner.TAG, "Failed to resolve first seen timestamp", e)
            null
        }

        // The results are handed to the owner on the main thread.
        withContext(Dispatchers.Main) {
            // Both values are passed even when empty or null, so applyOfflineResult must accept an
            // empty list and a missing first-seen text.
            owner.applyOfflineResult(
                historyItems,
                firstSeenTimestampDisplay
            )
        }
    }
}
