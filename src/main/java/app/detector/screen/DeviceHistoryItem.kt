/*
 * DeviceHistoryItem is one past sighting of a device; its coordinates are nullable, so a sighting
 * can lack a location.
 */
package app.detector.screen

data class DeviceHistoryItem(
    val detectionDate: String,
    val timeSinceDetection: String,
    val latitude: Double?,
    val longitude: Double?
)
