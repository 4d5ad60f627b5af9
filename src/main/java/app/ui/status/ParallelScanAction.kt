/*
 * Runs one Wi-Fi scan through WifiScanAction in an async child of the given scope and suspends
 * until it finishes, then starts result processing in the view model's own scope. Any exception,
 * including one rethrown by await, is logged and written to the UI state as an error that also
 * clears isScanning. The view model's scanJob is cancelled on every exit path.
 */
package app.ui.status

import android.util.Log

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class ParallelScanAction(
    private val scope: CoroutineScope,
    private val viewModel: WifiScanViewModel
) {

    suspend operator fun invoke() {
        try {
            // Launch the Wi-Fi scan.
            Log.d("WifiScanViewModel", "Launching Wi-Fi network scan (device scan temporarily disabled)")

            // The scan runs as a Deferred, so a failure inside it reaches the catch block below
            // when await rethrows it.
            val wifiDeferred = scope.async {
                WifiScanAction(viewModel).invoke()
            }

            // Wait for the Wi-Fi scan to complete.
            wifiDeferred.await()
            Log.d("WifiScanViewModel", "✓ Wi-Fi Network Scan completed")

            Log.d("WifiScanViewModel", "Processing combined results...")
            // Processing is launched rather than called, so this method returns without waiting
            // for processScanResults to finish.
            viewModel.viewModelScope.launch {
                viewModel.processScanResults()
            }
        } catch (e: Exception) {
            Log.e("WifiScanViewModel", "Error during parallel scan execution: ${e.message}", e)
            viewModel._uiState.update {
                it.copy(
                    error = "Scan failed: ${e.message}",
                    isScanning = false
                )
            }
        } finally {
            // Runs after both success and failure; the safe call skips this when no scanJob is
            // set.
            viewModel.scanJob?.cancel()
        }
    }

}
