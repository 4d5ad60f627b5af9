/*
 * Records one device's BSSID through WhitelistMarker on the IO dispatcher. Only when mark()
 * reports success does it flag the device as whitelisted and SAFE, add it to the view model's
 * cache and recompute the counts.
 */
package app.ui.status

import android.util.Log
import app.attribution.WhitelistMarker
import com.valrivio.dorvitor.detector.models.WifiDevice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Mark a device as safe
 */
class MarkDeviceSafeAction(private val viewModel: WifiScanViewModel, private val device: WifiDevice) {
    suspend operator fun invoke() {
        Log.d("WifiScanViewModel", "Marking device ${device.bssid} as safe")
        val ok = withContext(Dispatchers.IO) {
            WhitelistMarker(device.bssid).mark()
        }
        // On failure the device, the cache and the counts stay unchanged.
        if (ok) {
            device.isWhitelisted = true
            device.riskLevel = "SAFE"
            viewModel.deviceCache.add(device)
            // Refresh stats
            WifiScanViewModel.updateCounts(viewModel)
        }
    }
}
