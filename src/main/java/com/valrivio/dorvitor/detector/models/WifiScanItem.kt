package com.valrivio.dorvitor.detector.models

import org.litepal.crud.LitePalSupport

/**
 * WiFi scan item model that references a WifiScanRecord
 */
class WifiScanItem : LitePalSupport() {
    var id: Long = 0
    /**
     * Holds the owning WifiScanRecord id; 0 means unlinked.
     */
    var recordId: Long = 0 // Foreign key to WifiScanRecord
    var bssid: String = ""
    var ssid: String? = null
    var manufacturer: String? = null
    var timestamp: Long = 0
    var latitude: Double? = null
    var longitude: Double? = null
    var signalLevel: Int = 0 // RSSI
    var frequency: Int = 0 // MHz
    var capabilities: String = ""
    /**
     * Stored as plain text, unlike the enum on WifiDevice.
     */
    var category: String = ""
    var riskLevel: String = "SAFE"

    companion object {
        /** Copies a scanned device into a row of the record recordId; the category by its enum name. */
        @JvmStatic
        fun toScanItem(device: WifiDevice, recordId: Long): WifiScanItem = WifiScanItem().apply {
            this.recordId = recordId
            bssid = device.bssid
            ssid = device.ssid
            signalLevel = device.signalLevel
            frequency = device.frequency
            capabilities = device.capabilities
            category = device.category.name
            riskLevel = device.riskLevel
            manufacturer = device.manufacturer
            latitude = device.latitude
            longitude = device.longitude
            timestamp = device.timestamp
        }
    }
}
