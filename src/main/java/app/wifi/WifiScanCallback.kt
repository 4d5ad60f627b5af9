/*
 * Turns one scan's outcome into view model state. y adds each network to viewModel.foundNetworks,
 * and x writes a readable failure into _uiState. The CompletableDeferred is the only signal the
 * scan has ended, and success and failure both complete it, so a coroutine awaiting it resumes
 * either way; a later complete call returns false and changes nothing.
 */
package app.wifi

import android.net.wifi.ScanResult
import android.util.Log
import app.attribution.ScanError
import app.ui.status.WifiScanViewModel
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.update

/**
 * Receives one Wi-Fi scan's outcome for the view model: y for each network, then w with the whole
 * list, or x on failure. w and x complete the scan's deferred.
 */
class WifiScanCallback(
    private val viewModel: WifiScanViewModel,
    private val completion: CompletableDeferred<Unit>
) {

    /**
     * Only logs and completes: _uiState and foundNetworks stay as they are, and results is used
     * just for its size.
     */
    fun w(results: List<*>) {
        Log.d("WifiScanViewModel", "Wi-Fi network scan complete: ${results.size} networks found")
        completion.complete(Unit)
    }

    fun x(error: ScanError) {
        Log.e("WifiScanViewModel", "Wi-Fi network scan failed: $error")
        // The when is exhaustive over ScanError, so a new error value won't compile until it gets
        // a message here.
        val message = when (error) {
            ScanError.WIFI_DISABLED -> "Wi-Fi is disabled. Please enable Wi-Fi to scan."
            ScanError.PERMISSION_DENIED -> "Location permission required for Wi-Fi scanning."
            ScanError.THROTTLED -> "Scan throttled by system. Please wait and try again."
            ScanError.SCAN_FAILED -> "Scan failed. Please try again."
            ScanError.LOCATION_DISABLED -> "Location services must be enabled for Wi-Fi scanning."
        }
        // Ends the scanning display and resets progress. Each flag turns false only for its own
        // error: THROTTLED, for example, sets both isWifiEnabled and hasLocationPermission to
        // true.
        viewModel._uiState.update { current ->
            current.copy(
                isScanning = false,
                scanProgress = 0f,
                error = message,
                isWifiEnabled = error != ScanError.WIFI_DISABLED,
                hasLocationPermission = error != ScanError.PERMISSION_DENIED
            )
        }
        // Completed after the update, so the awaiting coroutine resumes with the error already in
        // _uiState.
        completion.complete(Unit)
    }

    fun y(result: ScanResult) {
        Log.d("WifiScanViewModel", "Network found: SSID=${result.SSID}, BSSID=${result.BSSID}")
        viewModel.foundNetworks.add(result)
    }
}
