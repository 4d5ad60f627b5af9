package app.dorvitor.ui

/**
 * Single location point with an optional label
 */
data class LocationPoint(
    val latitude: Double,
    val longitude: Double,
    val label: String? = null,
)
