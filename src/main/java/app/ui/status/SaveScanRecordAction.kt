/*
 * Builds a WifiScanRecord of category counts from the deduplicated device cache and saves it. It
 * then stores one WifiScanItem per cached device, linked by the saved record's id. Errors are only
 * logged.
 */
package app.ui.status

import app.scan.convert.WifiScanItemMapper
import android.net.wifi.ScanResult
import android.util.Log

import app.attribution.DeviceCategory

import com.valrivio.dorvitor.detector.models.WifiDevice
import com.valrivio.dorvitor.detector.models.WifiScanItem
import com.valrivio.dorvitor.detector.models.WifiScanRecord

import java.util.ArrayList

internal class SaveScanRecordAction(
    private val viewModel: WifiScanViewModel,
    private val duration: Long,
    private val results: ArrayList<ScanResult>
) {

    suspend operator fun invoke() {
        try {
            // Counts come from the deduplicated list, while the items saved below come from the
            // raw snapshot, so the saved item count can exceed totalNetworksFound.
            val deduplicatedDevices = viewModel.deduplicateDevices(viewModel.deviceCache.snapshot())

            val record = WifiScanRecord().apply {
                timestamp = System.currentTimeMillis()
                this.duration = this@SaveScanRecordAction.duration
                scanType = "MANUAL"
                totalNetworksFound = deduplicatedDevices.size
                hiddenCameraCount = deduplicatedDevices.count { it.category == DeviceCategory.HIDDEN_CAMERA }
                spyDeviceCount = deduplicatedDevices.count { it.category == DeviceCategory.SPY_DEVICE }
                rogueApCount = deduplicatedDevices.count { it.category == DeviceCategory.ROGUE_AP }
                iotDeviceCount = deduplicatedDevices.count { it.category == DeviceCategory.IOT_DEVICE }
                standardNetworkCount = deduplicatedDevices.count { it.category == DeviceCategory.STANDARD_NETWORK }
                // A device counts as a threat only if it is a hidden camera, spy device or rogue
                // AP and its riskLevel is not "SAFE". For example, a ROGUE_AP rated "SAFE" is
                // counted in rogueApCount but not here.
                threatsDetected = deduplicatedDevices.count {
                    (it.category == DeviceCategory.HIDDEN_CAMERA || it.category == DeviceCategory.SPY_DEVICE || it.category == DeviceCategory.ROGUE_AP) &&
                            it.riskLevel != "SAFE"
                }
                highestRiskLevel = WifiScanViewModel.highestRiskLevel(deduplicatedDevices)
                wasSuccessful = true
            }

            // Items are written only after the record saves, because each item needs the record's
            // id as its scan reference.
            if (record.save()) {
                val scanId = record.id
                viewModel.deviceCache.snapshot().forEach { device ->
                    WifiScanItemMapper.toScanItem(device, scanId).save()
                }
                Log.d("WifiScanViewModel", "Saved scan record $scanId with ${results.size} items")
            }
        } catch (e: Exception) {
            // If an item save throws partway through the loop, the record and any items already
            // saved stay stored.
            Log.e("WifiScanViewModel", "Error saving scan record: ${e.message}", e)
        }
    }

}
