/*
 * Describes one high-risk tracker group, with its location history as time-ordered, deduplicated
 * latitude/longitude pairs.
 */
package app.securitycheck

data class TrackerDeviceInfo(
    val name: String,
    val type: String,
    val distance: String,
    val lastSeen: Long,
    val address: String,
    val locationHistory: List<Pair<Double, Double>>,
)
