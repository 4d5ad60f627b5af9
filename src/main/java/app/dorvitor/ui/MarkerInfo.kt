package app.dorvitor.ui

/**
 * Marker information for display
 */
data class MarkerInfo(
    val deviceName: String,
    val deviceType: String,
    val latitude: Double,
    val longitude: Double,
    val lastSeen: Long,
    val locationType: String,
)
