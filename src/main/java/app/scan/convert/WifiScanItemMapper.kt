/*
 * Copies each field of a scanned WifiDevice one-to-one into a new WifiScanItem that is tagged with
 * the given recordId.
 */
package app.scan.convert

import com.valrivio.dorvitor.detector.models.WifiDevice
import com.valrivio.dorvitor.detector.models.WifiScanItem

object WifiScanItemMapper {

    @JvmStatic
    fun toScanItem(device: WifiDevice, recordId: Long): WifiScanItem {
        return WifiScanItem().apply {
            this.recordId = recordId
            this.bssid = device.bssid
            this.ssid = device.ssid
            this.signalLevel = device.signalLevel
            this.frequency = device.frequency
            this.capabilities = device.capabilities
            // The category is stored as the name of its enum constant, not as the enum itself, so
            // readers must map the text back.
            this.category = device.category.name
            this.riskLevel = device.riskLevel
            this.manufacturer = device.manufacturer
            this.latitude = device.latitude
            this.longitude = device.longitude
            this.timestamp = device.timestamp
        }
    }
}
