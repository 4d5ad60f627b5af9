/*
 * A value key built from coordinates and label. Equal fields give equal keys.
 */
package app.dorvitor.ui

data class MultiMarkerKey(
    val latitude: Double,
    val longitude: Double,
    val label: String?,
)
