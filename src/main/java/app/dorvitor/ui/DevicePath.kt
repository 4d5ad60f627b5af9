package app.dorvitor.ui

/**
 * Device path data (collection of locations)
 */
data class DevicePath(
    val deviceName: String,
    val deviceType: String,
    val lastSeen: Long,
    val locations: List<LocationPoint>,
    val color: Int,
)
