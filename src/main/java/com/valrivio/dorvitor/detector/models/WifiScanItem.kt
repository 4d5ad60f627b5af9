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

    companion object
}
