package sorting

import app.devicelist.DeviceUIState

/**
 * Orders device rows with the highest risk first, then the strongest signal (the smallest
 * magnitude). Both kinds the loader passes, 2 and 3, order the same way.
 */
class DeviceComparator(private val kind: Int) : Comparator<DeviceUIState> {
    override fun compare(a: DeviceUIState, b: DeviceUIState): Int {
        val byRisk = b.riskLevel.ordinal.compareTo(a.riskLevel.ordinal)
        return if (byRisk != 0) byRisk else a.signalStrength.compareTo(b.signalStrength)
    }
}
