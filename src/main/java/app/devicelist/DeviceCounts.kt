package app.devicelist

/**
 * How many loaded devices fall in each type and each risk level.
 */
data class DeviceCounts(
    val total: Int,
    val totalAirtags: Int,
    val totalTrackers: Int,
    val totalBluetooth: Int,
    val dangerCount: Int,
    val warningCount: Int,
    val safeCount: Int,
)
