/*
 * Draws the device detail screen as one scrolling column from a DeviceDetailsState and four
 * callbacks. It holds no state of its own, so every change reaches it as a new state from the
 * caller. The column runs through identity and signal, an RSSI line chart, risk, the sound and
 * ignore buttons, the collapsible advanced block and the stored sightings. It ends in a map of the
 * located sightings, and RssiChart is the private helper that plots the history.
 */
package app.detector.screen

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.devicelist.RiskLevel
import app.dorvitor.ui.LocationPoint
import app.dorvitor.ui.MapSupport

/**
 * The device detail screen over DeviceDetailsState: identity, maker, distance, signal bars, the
 * RSSI history, risk, ring and ignore buttons, the advanced data and the stored sightings.
 */
@Composable
fun DeviceDetailScreen(
    state: DeviceDetailsState,
    onPlaySound: () -> Unit,
    onToggleIgnore: () -> Unit,
    onToggleAdvanced: () -> Unit,
    onBack: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        TextButton(onClick = onBack) { Text("Back") }
        Text(state.deviceName, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        Text(state.deviceType)
        Text("Manufacturer: ${state.manufacturer}")
        // The confidence name falls back to "?" when a label is known but its confidence is null.
        state.identityLabel?.let { Text("Identified as $it (${state.identityConfidence?.name ?: "?"})") }
        // One decimal place in the default locale, so 3.456 shows as 3.5 m.
        Text("Distance: ${"%.1f".format(state.distance)} m")
        Row(verticalAlignment = Alignment.Bottom, horizontalArrangement = Arrangement.spacedBy(3.dp)) {
            Text("Signal: ${state.rssi} dBm  ")
            for (bar in 1..4) {
                // Bars are 4, 8, 12 and 16 dp tall, and bar n is green when signalStrength is at
                // least n. A strength of 2 lights the first two bars, and 0 lights none.
                Canvas(Modifier.width(6.dp).height((4 * bar).dp)) {
                    drawRect(if (bar <= state.signalStrength) Color(0xFF2E7D32) else Color.LightGray)
                }
            }
        }
        RssiChart(state.rssiHistory)
        Text(
            "Risk: ${state.riskLevel.name}",
            color = when (state.riskLevel) {
                RiskLevel.SAFE -> Color(0xFF2E7D32)
                RiskLevel.WARNING -> Color(0xFFF9A825)
                RiskLevel.DANGER -> Color(0xFFC62828)
            },
            fontWeight = FontWeight.Bold
        )
        Text("First seen: ${state.firstSeen}")
        if (state.canPlaySound) {
            // The button is disabled while connecting so a second tap cannot start another
            // attempt, and the label puts Connecting before Playing sound.
            Button(onClick = onPlaySound, enabled = !state.isConnecting) {
                Text(if (state.isConnecting) "Connecting…" else if (state.isSoundPlaying) "Playing sound" else "Play sound")
            }
        }
        OutlinedButton(onClick = onToggleIgnore) { Text(if (state.isIgnored) "Un-ignore device" else "Ignore device") }
        TextButton(onClick = onToggleAdvanced) { Text(if (state.isAdvancedDataExpanded) "Hide advanced data" else "Show advanced data") }
        if (state.isAdvancedDataExpanded) {
            Text("Address: ${state.deviceAddress}")
            state.manufacturerId?.let { Text("Manufacturer ID: $it") }
            Text("Bonding: ${state.bondingState}")
            state.bondingEquivalence?.let { Text(it) }
            state.identityEcosystem?.let { Text("Ecosystem: $it") }
            state.identityNotes?.let { Text(it) }
            state.identitySignals.forEach { Text("• $it", fontSize = 12.sp) }
            state.serviceSummary.forEach { Text("• $it", fontSize = 12.sp) }
            Text("Scan record: ${state.scanRecord}", fontSize = 12.sp)
        }
        Text("Sightings", fontWeight = FontWeight.Bold)
        // An empty history still draws the map below, with an empty path.
        if (state.deviceHistory.isEmpty()) Text("No stored sightings")
        state.deviceHistory.forEach { item ->
            Text("${item.timeSinceDetection} · ${item.detectionDate}" +
                (if (item.latitude != null && item.longitude != null) " · ${item.latitude}, ${item.longitude}" else ""))
        }
        // The located sightings as a path on the map (MapSupport draws the line and numbered pins).
        val path = state.deviceHistory.mapNotNull { item ->
            if (item.latitude != null && item.longitude != null) LocationPoint(item.latitude, item.longitude, item.detectionDate) else null
        }
        // Sightings missing either coordinate are left out of the path, so the map can show fewer
        // points than the list above.
        MapSupport.LocationMarkers(ArrayList(path), Modifier.fillMaxWidth().height(200.dp), false, true)
    }
}

/** The RSSI history as a line on a -100..-30 dBm scale. */
@Composable
private fun RssiChart(points: List<Int>) {
    Canvas(Modifier.fillMaxWidth().height(120.dp)) {
        // A line needs two points, so with fewer the canvas stays blank.
        if (points.size < 2) return@Canvas
        // The points are spread evenly, so five points on a 400 px wide canvas sit 100 px apart.
        val step = size.width / (points.size - 1)
        // Values are clamped to -100..-30 and mapped so -30 is the top and -100 the bottom. For
        // example, -65 lands at half the height.
        fun y(dbm: Int) = size.height * (1f - (dbm.coerceIn(-100, -30) + 100) / 70f)
        // Each segment joins point i-1 to point i, so n points give n-1 segments.
        for (i in 1 until points.size) {
            drawLine(Color(0xFF1565C0), Offset(step * (i - 1), y(points[i - 1])), Offset(step * i, y(points[i])), strokeWidth = 4f)
        }
    }
}
