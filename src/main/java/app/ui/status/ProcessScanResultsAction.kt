/*
 * Turns a batch of Wi-Fi scan results into cached WifiDevice records, handling each result in
 * order. For each one it picks a category from SSID patterns, the BSSID vendor and the
 * open-network check, then rates the risk on the IO dispatcher. It then builds and enriches the
 * device and adds it to the view model's deviceCache. The scan record is saved on a separate
 * coroutine that the action does not wait for.
 */
package app.ui.status

import android.net.wifi.ScanResult
import android.util.Log
import androidx.lifecycle.viewModelScope
import app.attribution.CAMERA_PATTERNS
import app.attribution.IOT_PATTERNS
import app.attribution.RECORDER_PATTERNS
import app.attribution.SPY_PATTERNS
import app.attribution.isOpenNetwork
import app.attribution.matchesAny
import app.attribution.vendorOf
import app.attribution.DeviceCategory
import app.attribution.WifiDeviceEnricher
import app.attribution.WifiRiskCheck
import com.valrivio.dorvitor.detector.models.WifiDevice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Process WiFi scan results
 */
class ProcessScanResultsAction(private val viewModel: WifiScanViewModel, private val results: ArrayList<ScanResult>) {
    suspend operator fun invoke(): Int {
        // Taken once, before the loop, as milliseconds from viewModel.scanStartTime to the start
        // of this call. For example, a scan that started 1500 ms earlier gives 1500, however long
        // the loop below runs.
        val startTime = System.currentTimeMillis() - viewModel.scanStartTime
        
        for (result in results) {
            val ssid = result.SSID ?: ""
            val bssid = result.BSSID ?: ""
            val capabilities = result.capabilities ?: ""
            
            // Detect category
            val category = when {
                // Branches are tried top to bottom and the first match wins. An SSID matching both
                // the spy and camera patterns, or a spy SSID on a BSSID with a known vendor, is
                // therefore SPY_DEVICE.
                matchesAny(ssid, SPY_PATTERNS) -> {
                    Log.d("WifiNetworkFilter", "Spy device detected: SSID=$ssid")
                    DeviceCategory.SPY_DEVICE
                }
                matchesAny(ssid, CAMERA_PATTERNS) -> {
                    Log.d("WifiNetworkFilter", "Hidden camera detected (SSID pattern): SSID=$ssid")
                    DeviceCategory.HIDDEN_CAMERA
                }
                else -> {
                    // Any vendor found for the BSSID outranks the recorder, IoT and rogue checks
                    // below.
                    val vendor = vendorOf(bssid)
                    when {
                        vendor != null -> {
                            Log.d("WifiNetworkFilter", "Camera manufacturer detected: $vendor (BSSID=$bssid)")
                            DeviceCategory.HIDDEN_CAMERA
                        }
                        !ssid.isNullOrBlank() && matchesAny(ssid, RECORDER_PATTERNS) -> {
                            Log.d("WifiNetworkFilter", "Potential camera detected (medium confidence): SSID=$ssid")
                            // A recorder-pattern SSID counts as HIDDEN_CAMERA only when
                            // isOpenNetwork accepts the capabilities; otherwise it is IOT_DEVICE.
                            if (isOpenNetwork(capabilities)) DeviceCategory.HIDDEN_CAMERA else DeviceCategory.IOT_DEVICE
                        }
                        matchesAny(ssid, IOT_PATTERNS) -> {
                            Log.d("WifiNetworkFilter", "IoT device detected: SSID=$ssid")
                            DeviceCategory.IOT_DEVICE
                        }
                        
                        // Rogue AP detection
                        
                        isOpenNetwork(capabilities) && listOf("Free WiFi", "Free Wi-Fi", "Public WiFi", "Guest", "Airport WiFi", "Starbucks", "McDonald's", "attwifi").any { pattern -> ssid.equals(pattern, ignoreCase = true) } -> {
                            // Reached only for an open network whose SSID equals one of the listed
                            // names, ignoring case. For example, "guest" matches, but "Guest-5G"
                            // does not.
                            Log.d("WifiNetworkFilter", "Potential rogue AP detected: SSID=$ssid")
                            DeviceCategory.ROGUE_AP
                        }
                        
                        // Standard network (default - not suspicious)
                        else -> DeviceCategory.STANDARD_NETWORK
                    }
                }
            }
            
            // Determine risk level
            val riskLevel = withContext(Dispatchers.IO) {
                // Runs after the category is chosen because WifiRiskCheck takes it as input.
                // Results are rated one after another, each awaiting its own IO call.
                WifiRiskCheck(viewModel.wifiHelper, result, category)()
            }
            
            // Try to identify manufacturer
            val manufacturer = vendorOf(result.BSSID)
            
            // Create device
            val device = WifiDevice()
            // One timestamp feeds all three time fields, so a new device starts with equal
            // first-seen and last-seen times.
            val timestamp = System.currentTimeMillis()
            device.bssid = result.BSSID
            device.ssid = result.SSID
            device.signalLevel = result.level
            device.frequency = result.frequency
            device.capabilities = capabilities
            device.timestamp = timestamp
            device.firstSeenTimestamp = timestamp
            device.lastSeenTimestamp = timestamp
            device.category = category
            device.riskLevel = riskLevel
            device.manufacturer = manufacturer
            
            // Enrich device
            withContext(Dispatchers.IO) {
                // Enrichment gets the fully populated device and finishes before it is cached.
                WifiDeviceEnricher(device, viewModel.wifiHelper)()
            }
            // Every result adds one device, STANDARD_NETWORK ones included.
            viewModel.deviceCache.add(device)
        }
        
        // Save scan record (async, don't block)
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            // Runs in viewModelScope, so it can finish after invoke has returned.
            SaveScanRecordAction(viewModel, startTime, results)()
        }
        
        // The action's result is the value Log.d returns, not a count of devices.
        return Log.d("WifiScanViewModel", "Processed ${results.size} results in ${startTime}ms")
    }
}
