package com.valrivio.dorvitor.detector.ui.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import app.home.HomeViewModel
import managers.ComponentManager

/**
 * The Devices tab: the last scan's breakdown and the scan button. The home screen's full card
 * layout is not in the build yet; this shows the same state.
 */
@Composable
fun OnboardingRoot(
    viewModel: HomeViewModel,
    onActiveStateChanged: (Boolean) -> Unit,
    onReviewCompleted: (Int) -> Unit,
    onOpenPlayStore: () -> Unit,
    onAddWidgetToHomeScreen: (Class<*>) -> Unit,
) {
    val state by viewModel.readonlyHomeState.collectAsState()
    val activity = ComponentManager.findActivity(LocalContext.current) as? FragmentActivity
    Column(Modifier.padding(16.dp)) {
        val breakdown = state.lastScanBreakdown
        Text(if (state.isScanning) "Scanning…" else "Devices")
        Text("DorviTor: ${breakdown.airTags}")
        Text("Other trackers: ${breakdown.otherTrackers}")
        Text("Bluetooth devices: ${breakdown.bluetoothDevices}")
        Button(
            onClick = { activity?.let { viewModel.startScan(it) } },
            enabled = !state.isScanning && activity != null,
        ) { Text("Scan") }
    }
}
