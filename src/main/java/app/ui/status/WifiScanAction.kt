package app.ui.status

import android.util.Log

import com.google.android.gms.internal.measurement.I1

import kotlinx.coroutines.CompletableDeferred

internal class WifiScanAction(
    private val viewModel: WifiScanViewModel
) {

    suspend operator fun invoke() {
        Log.d("WifiScanViewModel", "→ Wi-Fi Network Scan coroutine started")
        // Completed by the callback once the scan reports results or an error
        val scanCompletion = CompletableDeferred<Unit>()
        val scanCallback = I1(viewModel, scanCompletion)
        viewModel.wifiScanner.startScan(scanCallback)
        // Suspends until the callback completes the deferred. If it never does, this waits until
        // the coroutine is cancelled.
        scanCompletion.await()
    }

}
