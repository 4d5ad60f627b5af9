/*
 * Runs a Bluetooth LE scan for smart glasses and lists what it finds. The activity works out which
 * scan permissions this Android version needs and publishes whether they are held, both to
 * BluetoothScanStateMachine and to the view model. It starts the scan directly, or only after the
 * permission dialog grants them. The screen redraws from the view model's state flow, which
 * supplies the status text, any error, the scanning flag and the device rows.
 */
package com.valrivio.dorvitor.detector.ui.main.smartglasses

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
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
import androidx.core.content.ContextCompat
import app.devices.ui.BluetoothScanStateMachine
import app.devices.ui.BluetoothScanViewModel

/** Smart-glasses scan: a short Bluetooth LE scan listing the glasses adverts found nearby. */
class SmartGlassesScanActivity : ComponentActivity() {
    val viewModel: BluetoothScanViewModel by viewModels()

    /**
     * Registered as a property initializer, so it exists before the activity starts, which the
     * Activity Result API requires.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // Permissions are re-checked here rather than taken from the result.
            val granted = hasScanPermissions()
            setPermissionGranted(granted)
            if (granted) viewModel.startScan()
        }

    fun scanViewModel(): BluetoothScanViewModel = viewModel

    private fun scanPermissions(): Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From API 31 (S) scanning needs the two Bluetooth runtime permissions; older versions
            // need fine location instead.
            arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }

    /**
     * True only if every permission in the array for this version is granted.
     */
    fun hasScanPermissions(): Boolean = scanPermissions().all {
        ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Writes the shared flag and the view model together, so both see the same permission state.
     */
    private fun setPermissionGranted(granted: Boolean) {
        BluetoothScanStateMachine.permissionsGranted.value = granted
        viewModel.updateAdapterState(granted)
    }

    /**
     * With permissions held the scan starts at once; otherwise the launcher callback starts it,
     * but only if they were granted.
     */
    fun requestScan() {
        if (hasScanPermissions()) viewModel.startScan() else permissionLauncher.launch(scanPermissions())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before setContent so the first frame reflects permissions changed since the last
        // visit, such as ones granted in system settings.
        setPermissionGranted(hasScanPermissions())
        setContent {
            MaterialTheme {
                Surface(Modifier.fillMaxSize()) {
                    val state by viewModel.state.collectAsState()
                    Column(Modifier.padding(16.dp)) {
                        TextButton(onClick = { finish() }) { Text("Back") }
                        Text(state.statusTitle, style = MaterialTheme.typography.titleLarge)
                        Text(state.statusMessage)
                        state.errorMessage?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                        if (state.isScanning) {
                            Button(onClick = { viewModel.stopScan() }) { Text("Stop") }
                        } else {
                            Button(onClick = { requestScan() }) { Text("Scan") }
                        }
                        LazyColumn {
                            // Rows are keyed by device id, so ids must be unique within the list;
                            // LazyColumn rejects duplicate keys.
                            items(state.devices, key = { it.id }) { device ->
                                Text("${device.name}  ${device.confidence}  ${device.rssi} dBm")
                            }
                        }
                    }
                }
            }
        }
    }
}
