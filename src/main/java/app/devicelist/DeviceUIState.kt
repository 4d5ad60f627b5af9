/*
 * Holds one device row's display values, including signal, last-seen time, risk and distance.
 */
package app.devicelist

data class DeviceUIState(
    val id: String,
    val name: String,
    val type: String,
    val signalStrength: Int,
    val lastSeen: Long,
    val riskLevel: RiskLevel,
    val distance: Double,
)
