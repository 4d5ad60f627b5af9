/*
 * Rebuilds an osmdroid map's overlays from a list of device paths. It drops locations with
 * non-finite or out-of-range coordinates, thins long paths, and discards devices that end up with
 * no locations. Each remaining device gets a rounded polyline, a first marker, a latest marker and
 * sampled middle markers. A marker click passes that point's 0-based index in the thinned path to
 * the listener. The map is first centred on the mean of all points at zoom 14, then, when there is
 * more than one point, fitted to a padded bounding box in a posted callback.
 */
package app.dorvitor.ui

import android.graphics.Paint
import androidx.compose.runtime.MutableState
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polyline

fun kotlinx.coroutines.CoroutineScope.DetectionOverlayUpdater(
    mapView: MapView,
    groups: List<DevicePath>,
    listener: MutableState<(Int) -> Unit>
) {
    // Clears every existing overlay, not only ones this function added earlier, so each call
    // redraws the map from scratch.
    mapView.overlays.clear()
    val safeGroups = groups.mapNotNull { dev ->
        val safeLocations = dev.locations.filter { pair ->
            val lat = pair.latitude.toDouble()
            val lon = pair.longitude.toDouble()
            // Latitude must be in [-90, 90] and longitude in [-180, 180]; NaN or infinite values
            // fail isFinite and are dropped too.
            lat.isFinite() && lon.isFinite() && lat in -90.0..90.0 && lon in -180.0..180.0
        }.let { locations ->
            // Thin long paths to roughly maxPoints, always keeping the latest location
            val maxPoints = 200
            if (locations.size > maxPoints) {
                // For example, 450 valid points give step ceil(450/200) = 3, keeping indices 0, 3,
                // …, 447 (150 points); index 449 is then appended as the latest, for 151 points.
                val step = kotlin.math.max(1, kotlin.math.ceil(locations.size / maxPoints.toDouble()).toInt())
                val sampled = locations.filterIndexed { index, _ -> index % step == 0 }.toMutableList()
                val latestLocation = locations.last()
                // Appends the latest location only when sampling skipped it, so it is never
                // duplicated.
                if (sampled.isEmpty() || sampled.last() != latestLocation) {
                    sampled.add(latestLocation)
                }
                sampled
            } else {
                locations
            }
        }
        // Devices with no valid locations return null and are removed by mapNotNull, so the later
        // guard on empty points does not trigger.
        if (safeLocations.isNotEmpty()) {
            DevicePath(
                deviceName = dev.deviceName,
                deviceType = dev.deviceType,
                lastSeen = dev.lastSeen,
                locations = safeLocations,
                color = dev.color
            )
        } else null
    }
    val allPoints = safeGroups.flatMap { it.locations }
    if (allPoints.isEmpty()) {
        mapView.invalidate()
        return
    }
    // Gives a provisional view around the mean point; with exactly one point this is also the
    // final view.
    val centerLat = allPoints.map { it.latitude }.average()
    val centerLon = allPoints.map { it.longitude }.average()
    mapView.controller.setZoom(14.0)
    mapView.controller.setCenter(GeoPoint(centerLat, centerLon))
    safeGroups.forEachIndexed { _, dev ->
        val points = dev.locations
        if (points.isEmpty()) return@forEachIndexed
        val color = dev.color
        val polyline = Polyline().apply {
            outlinePaint.color = color
            outlinePaint.strokeWidth = 8f
            outlinePaint.style = Paint.Style.STROKE
            outlinePaint.strokeCap = Paint.Cap.ROUND
            outlinePaint.strokeJoin = Paint.Join.ROUND
            outlinePaint.alpha = 200
            setPoints(points.map { GeoPoint(it.latitude.toDouble(), it.longitude.toDouble()) })
        }
        mapView.overlays.add(polyline)
        val startLoc = points.first()
        val startMarker = Marker(mapView).apply {
            position = GeoPoint(startLoc.latitude.toDouble(), startLoc.longitude.toDouble())
            setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
            title = "${dev.deviceName} - First Detected"
            subDescription = dev.deviceType
            // The third argument to createMarkerIcon is the 1-based position in the thinned path,
            // while click handlers pass the 0-based index.
            icon = createMarkerIcon(mapView.context, color, 1)
            setOnMarkerClickListener { _, _ ->
                listener.value(0)
                true
            }
        }
        mapView.overlays.add(startMarker)
        if (points.size > 1) {
            val endLoc = points.last()
            val endMarker = Marker(mapView).apply {
                position = GeoPoint(endLoc.latitude.toDouble(), endLoc.longitude.toDouble())
                setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
                title = "${dev.deviceName} - Latest"
                subDescription = dev.deviceType
                icon = createMarkerIcon(mapView.context, color, points.size)
                setOnMarkerClickListener { _, _ ->
                    listener.value(points.size - 1)
                    true
                }
            }
            mapView.overlays.add(endMarker)
        }
        if (points.size > 2) {
            // Points between the first and the latest, thinned to about maxMiddleMarkers markers
            val middlePoints = points.drop(1).dropLast(1)
            val maxMiddleMarkers = 24
            val sampleStep = if (middlePoints.size <= maxMiddleMarkers) {
                1
            } else {
                // For example, 100 middle points give sampleStep ceil(100/24) = 5, so indices 0,
                // 5, …, 95 get markers, which is 20 markers.
                kotlin.math.ceil(middlePoints.size / maxMiddleMarkers.toDouble()).toInt()
            }
            middlePoints.forEachIndexed { index, location ->
                if (index % sampleStep != 0) return@forEachIndexed
                val midMarker = Marker(mapView).apply {
                    position = GeoPoint(location.latitude.toDouble(), location.longitude.toDouble())
                    setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER)
                    title = "${dev.deviceName} - Detected"
                    subDescription = dev.deviceType
                    // index is the position within middlePoints, which excludes the first point.
                    // Its 1-based path position is therefore index + 2 and its 0-based path index
                    // is index + 1.
                    icon = createMarkerIcon(mapView.context, color, index + 2)
                    setOnMarkerClickListener { _, _ ->
                        listener.value(index + 1)
                        true
                    }
                }
                mapView.overlays.add(midMarker)
            }
        }
    }
    if (allPoints.size > 1) {
        val finalLat1 = allPoints.minOf { it.latitude }
        val finalLat2 = allPoints.maxOf { it.latitude }
        val finalLon1 = allPoints.minOf { it.longitude }
        val finalLon2 = allPoints.maxOf { it.longitude }
        fun applyBounds() {
            val latSpan = kotlin.math.abs(finalLat2 - finalLat1)
            val lonSpan = kotlin.math.abs(finalLon2 - finalLon1)
            // Pads each side by 18% of the span, but by at least 0.004 degrees, so tight clusters
            // are not zoomed in to the maximum. For example, a span of 0.01 gives 0.0018, which is
            // raised to 0.004.
            val verticalPadding = kotlin.math.max(latSpan * 0.18, 0.004)
            val horizontalPadding = kotlin.math.max(lonSpan * 0.18, 0.004)
            mapView.zoomToBoundingBox(
                BoundingBox(
                    finalLat2 + verticalPadding,
                    finalLon2 + horizontalPadding,
                    finalLat1 - verticalPadding,
                    finalLon1 - horizontalPadding
                ),
                false,
                72
            )
        }
        // Posting puts the fit on the view's message queue, so it runs after the current call and
        // any pending layout rather than right away.
        mapView.post { applyBounds() }
    }
    // Requests a redraw so the rebuilt overlays appear without waiting for another change.
    mapView.invalidate()
}
