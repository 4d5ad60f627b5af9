/*
 * Kind 0 resumes the held MapView and returns a MapViewDisposer for it; any other kind casts the
 * argument to Context and returns that same MapView.
 */
package app.dorvitor.ui

import android.content.Context
import org.osmdroid.views.MapView

class MapOverlayCallback(
    private val mapView: MapView,
    private val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> {
                // Resume the map while the effect is active
                mapView.onResume()
                MapViewDisposer(0, mapView)
            }

            else -> {
                p1 as Context
                mapView
            }
        }

}
