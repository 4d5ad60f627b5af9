package app.ui.status

import android.util.Log

import app.wifi.WifiScanCallback

import kotlinx.coroutines.CompletableDeferred

internal class WifiScanAction(
    private val viewModel: WifiScanViewModel
) {

    suspend operator fun invoke() {
        Log.d("WifiScanViewModel", "→ Wi-Fi Network Scan coroutine started")
        // Completed by the callback once the scan reports results or an error
        val scanCompletion = CompletableDeferred<Unit>()
        val scanCallback = WifiScanCallback(viewModel, scanCompletion)
        viewModel.wifiScanner.startScan(scanCallback)
        // Suspends until the callback completes the deferred. If it never does, this waits until
        // the coroutine is cancelled.
        scanCompletion.await()
    }

}
