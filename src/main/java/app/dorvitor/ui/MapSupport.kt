/*
 * Shows location points on a dark osmdroid map inside Compose. LocationMarkers builds the MapView
 * through setupMap and passes updates to updateMarkers, which redraws every Marker and Polyline
 * overlay and then frames the points. updateMarkers needs at least one point. copyLocations
 * separately builds a render state from copies of the points, and darkTileSource is shared by
 * every map set up here.
 */
package app.dorvitor.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.valrivio.dorvitor.detector.R
import org.osmdroid.tileprovider.tilesource.XYTileSource
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polyline

object MapSupport {
    /**
     * Zoom levels 0 to 19 with 256-pixel PNG tiles, fetched from three mirror hosts.
     */
    val darkTileSource = XYTileSource(
        "CartoDB Dark Matter",
        0,
        19,
        256,
        ".png",
        arrayOf(
            "https://a.basemaps.cartocdn.com/dark_all/",
            "https://b.basemaps.cartocdn.com/dark_all/",
            "https://c.basemaps.cartocdn.com/dark_all/",
        ),
    )

    @Composable
    fun LocationMarkers(
        locations: ArrayList<LocationPoint>,
        modifier: Modifier,
        isInteractive: Boolean,
        enabled: Boolean,
    ) {
        // With no points, nothing is composed, so no MapView is created and this path never hands
        // updateMarkers an empty list.
        if (locations.isEmpty()) return
        // Both lambdas are remembered keyed only on locations, so a new list object rebuilds them,
        // while a change to isInteractive alone keeps the old factory.
        val factory = remember(locations) {
            { ctx: Context -> MapViewInitializer.initialize(ctx); MapView(ctx).also { setupMap(it, isInteractive) } }
        }
        val updateMap = remember(locations) {
            { map: MapView -> updateMarkers(map, locations) }
        }
        AndroidView(factory, modifier, updateMap)
    }

    fun copyLocations(
        location: ArrayList<LocationPoint>,
        isInteractive: Boolean,
    ): MultiMarkerRenderState {
        // Each point is copied into a new LocationPoint, so later changes to the input list do not
        // reach the returned state.
        val markers = ArrayList<LocationPoint>(location.size)
        val iterator: kotlin.collections.Iterator<*> = location.iterator()

        while (iterator.hasNext()) {
            val loc = iterator.next() as LocationPoint
            markers.add(
                LocationPoint(
                    loc.latitude,
                    loc.longitude,
                    loc.label
                )
            )
        }

        return MultiMarkerRenderState(markers, isInteractive)
    }

    fun setupMap(mapView: MapView, enableControls: Boolean) {
        mapView.setTileSource(darkTileSource)
        mapView.setMultiTouchControls(enableControls)
        val zoomController = mapView.zoomController
        zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)
        mapView.setBuiltInZoomControls(false)
        // Tiles that are still loading show a dark fill; line color 0 is fully transparent, so no
        // loading grid shows.
        mapView.overlayManager.tilesOverlay.setLoadingBackgroundColor(0xFF1A1A2E.toInt())
        mapView.overlayManager.tilesOverlay.setLoadingLineColor(0)
    }

    fun updateMarkers(mapView: MapView, locations: ArrayList<LocationPoint>) {
        // Remove old markers and polylines
        val toRemove = mapView.overlays.filter {
            it is Marker || it is Polyline
        }
        mapView.overlays.removeAll(toRemove)

        // Draw polyline connecting points
        if (locations.size > 1) {
            val geoPoints = locations.map { GeoPoint(it.latitude, it.longitude) }
            val polyline = Polyline().apply {
                setPoints(geoPoints)
                outlinePaint.color = 0xFF10B981.toInt()
                outlinePaint.strokeWidth = 4f
                outlinePaint.isAntiAlias = true
            }
            mapView.overlays.add(polyline)
        }

        // Add numbered marker pins
        locations.forEachIndexed { index, loc ->
            val m = Marker(mapView)
            m.setPosition(GeoPoint(loc.latitude, loc.longitude))
            m.setAnchor(0.5f, 0.5f)

            // Each pin is a 48-pixel bitmap: a filled circle of radius 22 under a white ring of
            // radius 21 and stroke width 3.
            val size = 48
            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = 0xFF10B981.toInt()
                style = Paint.Style.FILL
            }
            val cx = size / 2f
            val cy = size / 2f
            canvas.drawCircle(cx, cy, cx - 2, circlePaint)
            val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = 0xFFFFFFFF.toInt()
                style = Paint.Style.STROKE
                strokeWidth = 3f
            }
            canvas.drawCircle(cx, cy, cx - 3, borderPaint)
            val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = 0xFFFFFFFF.toInt()
                // Numbers from 10 upward, starting at index 9, use the smaller size so that two
                // digits fit in the circle.
                textSize = if (index + 1 >= 10) 18f else 22f
                typeface = Typeface.DEFAULT_BOLD
                textAlign = Paint.Align.CENTER
            }
            // Shifts the baseline so the glyphs center on cy; with ascent -20 and descent 5, textY
            // = 24 + 7.5 = 31.5.
            val textY = cy - (textPaint.descent() + textPaint.ascent()) / 2
            canvas.drawText((index + 1).toString(), cx, textY, textPaint)

            m.setIcon(BitmapDrawable(mapView.context.resources, bitmap))
            m.setTitle(mapView.context.getString(R.string.marker_number, index + 1))
            m.setSnippet(loc.label ?: "")
            m.setSubDescription(null)

            mapView.overlays.add(m)
        }

        // A single point has no span to fit, so it is centered at a fixed zoom of 16.
        if (locations.size == 1) {
            mapView.controller.setZoom(16.0)
            mapView.controller.setCenter(GeoPoint(locations[0].latitude, locations[0].longitude))
        } else {
            // An empty list lands here, and minOf throws NoSuchElementException. Each side is
            // widened by 30% of the span, so latitudes 10 and 20 give north 23 and south 7.
            val latMin = locations.minOf { it.latitude }
            val latMax = locations.maxOf { it.latitude }
            val lonMin = locations.minOf { it.longitude }
            val lonMax = locations.maxOf { it.longitude }
            val padding = 0.3
            val boundingBox = BoundingBox(
                latMax + (latMax - latMin) * padding,
                lonMax + (lonMax - lonMin) * padding,
                latMin - (latMax - latMin) * padding,
                lonMin - (lonMax - lonMin) * padding
            )

            // zoomToBoundingBox animates and keeps a 64-pixel border around the box.
            val zoom = {
                mapView.zoomToBoundingBox(boundingBox, true, 64)
            }
            // Before the first layout the view has no size, so wait for it
            if (mapView.width == 0 || mapView.height == 0) {
                mapView.post(zoom)
            } else {
                mapView.postDelayed(zoom, 64L)
            }
        }
        mapView.invalidate()
    }
}
