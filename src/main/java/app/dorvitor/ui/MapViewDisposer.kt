package app.dorvitor.ui

import androidx.compose.runtime.DisposableEffectResult
import org.osmdroid.views.MapView

/** Ends the map's resumed period (see MapOverlayCallback kind 0) when the effect leaves. */
class MapViewDisposer(private val kind: Int, private val mapView: MapView) : DisposableEffectResult {
    override fun dispose() {
        mapView.onPause()
    }
}
