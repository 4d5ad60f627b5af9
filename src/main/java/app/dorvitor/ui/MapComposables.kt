/*
 * Shows device location history on an osmdroid map inside Compose. DeviceMapScreen keeps one
 * MapView across recompositions, adds a numbered marker for each location of each DevicePath, and
 * centers on the last point of the first path. Tapping a marker stores a MarkerInfo in state,
 * which shows MarkerInfoBox at the bottom of the map. Tapping the box opens a geo intent and
 * clears the state, and its close button only clears it. createMarkerIcon draws the numbered
 * badges, and MapContainer is the plain map used in previews.
 */
package app.dorvitor.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import java.util.Locale
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import android.graphics.Color as AndroidColor

/**
 * Marker info bottom bar displayed when a marker is tapped
 */
@Composable
fun MarkerInfoBox(
    markerInfo: MarkerInfo,
    onDismiss: () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 8.dp),
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
        ) {
            Column(modifier = Modifier.clickable(onClick = onClick)) {
                Text(
                    text = markerInfo.deviceName,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyLarge,
                )
                Text(
                    text = markerInfo.deviceType,
                    style = MaterialTheme.typography.bodySmall,
                    color = Color.Gray,
                )
                Text(
                    text = buildString {
                        // "%,.8f" groups thousands and keeps eight decimals, and Locale.US fixes
                        // '.' as the decimal mark, so 52.5 becomes "52.50000000".
                        append("Lat: ${String.format(Locale.US, "%,.8f", markerInfo.latitude)}\n")
                        append("Lon: ${String.format(Locale.US, "%,.8f", markerInfo.longitude)}\n")
                        append("Type: ${markerInfo.locationType}\n")
                        // lastSeen is printed as the raw Long, with no date formatting.
                        append("Last seen: ${markerInfo.lastSeen}")
                    },
                    style = MaterialTheme.typography.bodySmall,
                )
            }

            Button(
                onClick = onDismiss,
                modifier = Modifier.align(Alignment.TopEnd),
            ) {
                Text("✕")
            }
        }
    }
}

/**
 * Map container composable for displaying device location history
 */
@Composable
fun DeviceMapScreen(
    devicePaths: List<DevicePath>,
    modifier: Modifier,
) {
    // Previews cannot host the real map, fall back to the plain container
    if (LocalInspectionMode.current) {
        MapContainer(modifier)
        return
    }
    val context: Context = LocalContext.current
    // remember keeps one MapView for the life of this composition, so markers and camera position
    // survive recomposition. Transparent loading colors hide the tile grid until tiles arrive.
    val mapView = remember {
        MapView(context).apply {
            setTileSource(TileSourceFactory.MAPNIK)
            zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)
            setBuiltInZoomControls(false)
            overlayManager.tilesOverlay.setLoadingBackgroundColor(AndroidColor.TRANSPARENT)
            overlayManager.tilesOverlay.setLoadingLineColor(AndroidColor.TRANSPARENT)
        }
    }
    // Set by marker click listeners and cleared by dismiss or after the intent is launched. Any
    // non-null value shows the info box.
    var selectedMarkerInfo by remember { mutableStateOf<MarkerInfo?>(null) }

    LaunchedEffect(mapView) {
        // Keyed on the remembered mapView, so osmdroid configuration is applied once for that
        // view.
        MapViewInitializer.initialize(context)
    }

    // A constant key makes this run once when the screen enters composition.
    LaunchedEffect(true) {
        mapView.setMultiTouchControls(true)
    }

    val defaultZoom = 14.0
    // Runs again whenever devicePaths changes. defaultZoom is a local constant, so it never starts
    // a rerun on its own.
    LaunchedEffect(devicePaths, defaultZoom) {
        // Clearing first stops a rerun from stacking duplicate markers. It removes every overlay
        // in the list, not only the markers.
        mapView.overlays.clear()
        devicePaths.forEach { path ->
            path.locations.forEachIndexed { index, point ->
                val marker = Marker(mapView)
                marker.position = GeoPoint(point.latitude, point.longitude)
                // Numbers start at 1 in list order and restart for each path, so a path's third
                // location shows "3".
                marker.icon = createMarkerIcon(mapView.context, path.color, index + 1)
                marker.setOnMarkerClickListener { _, _ ->
                    selectedMarkerInfo = MarkerInfo(
                        deviceName = path.deviceName,
                        deviceType = path.deviceType,
                        latitude = point.latitude,
                        longitude = point.longitude,
                        lastSeen = path.lastSeen,
                        locationType = point.label.orEmpty(),
                    )
                    // Returning true marks the tap as handled by this listener.
                    true
                }
                mapView.overlays.add(marker)
            }
        }
        // Centering happens only when the first path has at least one location. With an empty list
        // or an empty first path, the camera keeps its previous zoom and center.
        devicePaths.firstOrNull()?.locations?.lastOrNull()?.let { point ->
            mapView.controller.setZoom(defaultZoom)
            mapView.controller.setCenter(GeoPoint(point.latitude, point.longitude))
        }
        // Forces a redraw so the new overlays appear.
        mapView.invalidate()
    }

    DisposableEffect(mapView) {
        // Detaches the map when the composable leaves composition.
        onDispose { mapView.onDetach() }
    }

    Box(modifier = modifier.fillMaxSize()) {
        // The factory returns the remembered instance. The update block is empty because effects
        // apply all changes.
        AndroidView(factory = { mapView }, modifier = Modifier.fillMaxSize(), update = { })

        selectedMarkerInfo?.let { markerInfo ->
            MarkerInfoBox(
                markerInfo = markerInfo,
                onDismiss = { selectedMarkerInfo = null },
                onClick = {
                    // Open the marker position in a map application
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("geo:${markerInfo.latitude},${markerInfo.longitude}"),
                    )
                    try {
                        // The URI has the form "geo:52.5,13.4". If no app handles it, the
                        // exception is swallowed and the box still closes.
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // No installed app handles geo links; nothing to open.
                    }
                    selectedMarkerInfo = null
                },
                modifier = Modifier.align(Alignment.BottomCenter),
            )
        }
    }
}

/**
 * Simple map container
 */
@Composable
fun MapContainer(modifier: Modifier) {
    // Builds a bare MapView with no tile source or configuration.
    AndroidView(factory = { context -> MapView(context) }, modifier = modifier)
}

/**
 * Draws a round marker icon in the given color with the count written in its middle
 */
fun createMarkerIcon(context: Context, color: Int, count: Int): BitmapDrawable {
    // The bitmap is 48 px square. ARGB_8888 keeps the corners outside the circles transparent.
    val size = 48
    val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)

    val bgPaint = Paint().apply {
        this.color = AndroidColor.WHITE
        style = Paint.Style.FILL
        isAntiAlias = true
    }
    // The white disc has radius 22 and the colored disc drawn next has radius 18, which leaves a 4
    // px white ring.
    canvas.drawCircle(size / 2f, size / 2f, size / 2f - 2f, bgPaint)

    val colorPaint = Paint().apply {
        this.color = color
        style = Paint.Style.FILL
        isAntiAlias = true
    }
    canvas.drawCircle(size / 2f, size / 2f, size / 2f - 6f, colorPaint)

    val textPaint = Paint().apply {
        this.color = AndroidColor.WHITE
        textSize = 24f
        textAlign = Paint.Align.CENTER
        isAntiAlias = true
        isFakeBoldText = true
    }
    // Ascent is negative and descent positive, so subtracting half their sum centers the glyphs
    // vertically. With ascent -22 and descent 6, the baseline is 24 + 8 = 32.
    val textY = size / 2f - (textPaint.ascent() + textPaint.descent()) / 2f
    canvas.drawText(count.toString(), size / 2f, textY, textPaint)

    return BitmapDrawable(context.resources, bitmap)
}
