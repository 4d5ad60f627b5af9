/*
 * Scans Wi-Fi networks for camera-like devices and lists them. A scan starts at once when the view
 * model's wifiHelper says scanning is possible. Otherwise the activity asks for location, sets
 * startScanAfterPermission, and lets the permission callback start the scan. The screen draws
 * uiState: a status line, any error, a Scan button and one row per device, where a risky device
 * can be marked safe. The Wi-Fi state is refreshed after each permission result and on every
 * resume.
 */
package com.valrivio.dorvitor.detector.ui.main.wifi

import android.Manifest
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.ui.status.MarkDeviceSafeAction
import app.ui.status.WifiScanViewModel
import kotlinx.coroutines.launch

/** Wi-Fi camera scan: lists the networks of one scan with their category and risk. */
class WifiScanActivity : ComponentActivity() {
    val viewModel: WifiScanViewModel by viewModels()

    /** Set when a scan waits for the location permission; the permission result starts it. */
    var startScanAfterPermission = false

    /**
     * Only the fine-location answer decides; coarse location alone does not count as granted.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            val granted = results[Manifest.permission.ACCESS_FINE_LOCATION] == true
            // Refreshed after any result, granted or not, so the screen shows the current state.
            viewModel.refreshWifiState()
            if (granted && startScanAfterPermission) {
                startScanAfterPermission = false
                viewModel.startScan()
            }
            // The flag is cleared on every path, so a later grant cannot start a scan nobody asked
            // for.
            startScanAfterPermission = false
        }

    fun wifiViewModel(): WifiScanViewModel = viewModel

    fun requestScan() {
        if (viewModel.wifiHelper.canScan()) {
            viewModel.startScan()
        } else {
            // Set before the dialog opens, because the callback reads it.
            startScanAfterPermission = true
            permissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme {
                Surface(Modifier.fillMaxSize()) {
                    val state by viewModel.uiState.collectAsState()
                    Column(Modifier.padding(16.dp)) {
                        TextButton(onClick = { finish() }) { Text("Back") }
                        Text("Wi-Fi camera scan", style = MaterialTheme.typography.titleLarge)
                        // Only the first true branch shows, so Wi-Fi being off hides the progress
                        // line; before the first finished scan, with no timestamp, nothing is
                        // shown.
                        when {
                            !state.isWifiEnabled -> Text("Wi-Fi is off")
                            // scanProgress is read as a fraction and truncated: 0.425 shows 42%. A
                            // null currentScanItem shows as an empty name.
                            state.isScanning -> Text("Scanning ${state.currentScanItem ?: ""} (${(state.scanProgress * 100).toInt()}%)")
                            state.lastScanTimestamp != null ->
                                Text("${state.wifiNetworkCount} networks, ${state.hiddenCameraCount} camera-like, ${state.threatsDetected} threats")
                        }
                        state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                        // Disabled while a scan runs, so a second tap cannot start another one.
                        Button(onClick = { requestScan() }, enabled = !state.isScanning) { Text("Scan") }
                        LazyColumn {
                            items(state.allDevices) { device ->
                                Row {
                                    // A null or blank SSID, as on a hidden network, falls back to
                                    // the BSSID.
                                    Text("${device.ssid.orEmpty().ifBlank { device.bssid }}  ${device.category}  ${device.riskLevel}",
                                        Modifier.weight(1f))
                                    // The match is exact and case-sensitive, so any value other
                                    // than "SAFE" offers the button.
                                    if (device.riskLevel != "SAFE") {
                                        TextButton(onClick = {
                                            viewModel.viewModelScope.launch { MarkDeviceSafeAction(viewModel, device)() }
                                        }) { Text("Mark safe") }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Picks up Wi-Fi changes made elsewhere, for example in system settings, when the screen comes
     * back.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refreshWifiState()
    }
}
