/*
 * Compares items for sorting in one of three modes chosen by kind. Kind 0 applies a wrapped
 * comparator and breaks ties with SortKeys.COMPARATOR over each SortableDevice's sortKeys. Kind 1
 * applies another DeviceSortComparator and breaks ties by passing the devices' order values to
 * j0_2.l. Any other kind orders coordinate pairs by device timestamps looked up in a source list.
 */
package app.sorting

import androidx.glance.appwidget.protobuf.j0_2
import com.valrivio.dorvitor.bluetoothlelib.device.BluetoothLeDevice
import ordering.SortKeys
import java.util.Comparator

class DeviceSortComparator : Comparator<Any?>
{
    /**
     * Picks the branch in compare, and source must match it: a Comparator for 0, a
     * DeviceSortComparator for 1, and a List of BluetoothLeDevice otherwise, or the casts throw
     * ClassCastException.
     */
    val kind: Int

    val source: Any?

    constructor(kind: Int, source: Any?) : super() {
        this.kind = kind
        this.source = source
    }

    constructor(comparator: Comparator<*>) : super() {
        this.kind = 0
        this.source = comparator
    }

    override fun compare(o: Any?, o2: Any?): Int {
        return when (this.kind) {
            0 -> {
                val comparisonResult = (this.source as Comparator<Any?>).compare(o, o2)
                if (comparisonResult == 0) {
                    val firstKeys = (o as SortableDevice).sortKeys
                    val searchResultDetail = (o2 as SortableDevice).sortKeys
                    val comparator = SortKeys.COMPARATOR
                    comparator.compare(firstKeys, searchResultDetail)
                } else {
                    comparisonResult
                }
            }
            1 -> {
                val comparisonResult2 = (this.source as DeviceSortComparator).compare(o, o2)
                var result = comparisonResult2
                if (comparisonResult2 == 0) {
                    result = j0_2.l(
                        Integer.valueOf((o as SortableDevice).order),
                        Integer.valueOf((o2 as SortableDevice).order)
                    )
                }
                result
            }

            else -> {
                // Orders coordinate pairs by the timestamp of the first device found at each location.
                val first = o as Pair<*, *>
                val devices = source as List<BluetoothLeDevice>
                var secondTimestamp = 0L
                val firstDevice = devices.firstOrNull {
                    it.latitude == (first.first as Number).toDouble() &&
                        it.longitude == (first.second as Number).toDouble()
                }
                // A pair with no matching device gets 0, as the second pair does below. For
                // example, a pair matching a device stamped 500 against an unmatched pair passes
                // 500 and 0 to j0_2.l.
                val timestamp = firstDevice?.timestamp ?: 0L

                val second = o2 as Pair<*, *>
                val secondDevice = devices.firstOrNull {
                    it.latitude == (second.first as Number).toDouble() &&
                        it.longitude == (second.second as Number).toDouble()
                }
                if (secondDevice != null) {
                    secondTimestamp = secondDevice.timestamp
                }

                j0_2.l(timestamp, secondTimestamp)
            }
        }
    }
}
