/*
 * Holds locations plus flags. Path and dark theme default to on.
 */
package app.dorvitor.ui

data class MultiMarkerRenderState(
    val locations: ArrayList<LocationPoint>,
    val enableControls: Boolean,
    val showPath: Boolean = true,
    val useDarkTheme: Boolean = true,
)
