/*
 * Summarises one Wi-Fi scan session: when and where it ran, whether it was background or manual,
 * per-category network counts and the highest risk seen. It also records how long the scan took
 * and whether it succeeded. scanType defaults to manual and takes one of the two companion
 * constants.
 */
package com.valrivio.dorvitor.detector.models

import org.litepal.crud.LitePalSupport

/**
 * WiFi scan record model for tracking scan sessions
 */
class WifiScanRecord : LitePalSupport() {
    var id: Long = 0
    var timestamp: Long = 0
    var latitude: Double? = null
    var longitude: Double? = null
    var scanType: String = SCAN_TYPE_MANUAL // BACKGROUND or MANUAL
    var totalNetworksFound: Int = 0
    var hiddenCameraCount: Int = 0
    var spyDeviceCount: Int = 0
    var rogueApCount: Int = 0
    var iotDeviceCount: Int = 0
    var standardNetworkCount: Int = 0
    var threatsDetected: Int = 0
    var highestRiskLevel: String = "SAFE"
    var duration: Long = 0 // Scan duration
    var wasSuccessful: Boolean = true
    /**
     * Holds the failure reason when wasSuccessful is false; stays null otherwise.
     */
    var errorMessage: String? = null

    companion object {
        const val SCAN_TYPE_BACKGROUND = "BACKGROUND"
        const val SCAN_TYPE_MANUAL = "MANUAL"
    }
}
