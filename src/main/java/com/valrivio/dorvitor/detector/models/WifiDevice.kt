/*
 * Models one Wi-Fi access point as a LitePal-backed record and derives display values from its
 * RSSI, frequency and capabilities string. updateSignalStrength sets the current level and feeds a
 * rolling log of recent readings, and the stability and average getters read that log. Distance,
 * strength wording and percentage are all computed from the latest signalLevel only.
 */
package com.valrivio.dorvitor.detector.models

import app.attribution.DeviceCategory
import org.litepal.crud.LitePalSupport
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * WiFi network model with signal tracking helpers
 */
class WifiDevice : LitePalSupport() {
    var id: Long = 0
    var bssid: String = ""
    var ssid: String? = null
    var manufacturer: String? = null
    var timestamp: Long = 0
    var latitude: Double? = null
    var longitude: Double? = null
    var signalLevel: Int = 0 // RSSI
    var frequency: Int = 0 // MHz
    var capabilities: String = ""
    var isKnownNetwork: Boolean = false // Known-to-system network
    var isConnectedNetwork: Boolean = false // Currently connected network
    var riskLevel: String = "SAFE"
    var category: DeviceCategory = DeviceCategory.UNKNOWN // Device category
    var firstSeenTimestamp: Long = 0
    var lastSeenTimestamp: Long = 0
    var seenCount: Int = 1
    var isWhitelisted: Boolean = false // User whitelisted network

    // Most recent RSSI samples
    private val rssiLog: MutableList<Int> = mutableListOf()

    val timeSinceLastSeen: Long
        get() = (System.currentTimeMillis() - lastSeenTimestamp) / 1000

    val isRecentlySeen: Boolean
        get() = timeSinceLastSeen < 60 // Seen within last minute

    val isSignalStable: Boolean
        get() {
            // Fewer than 3 samples count as stable, so a new network is not flagged as
            // fluctuating.
            if (rssiLog.size < 3) return true
            val average = rssiLog.average()
            // Population variance: the mean squared deviation from the average of the logged
            // readings.
            val variance = rssiLog.map { (it - average).pow(2) }.average()
            val stdDev = sqrt(variance)
            return stdDev < 5.0
        }

    /**
     * Estimate distance from RSSI (meters)
     */
    fun estimateDistance(): Double {
        val referenceRssi = -40.0 // RSSI at 1m
        val n = 3.0 // Path loss exponent
        // Log-distance path-loss model: at -70 dBm the exponent is (-40 + 70) / 30 = 1, giving 10
        // m, and at -40 dBm it gives 1 m.
        return 10.0.pow((referenceRssi - signalLevel) / (10.0 * n))
    }

    fun getDistanceEstimate(): String {
        val distance = estimateDistance()
        return when {
            distance < 1.0 -> "Very Close (<1m)"
            distance < 5.0 -> "Close (1-5m)"
            distance < 10.0 -> "Medium (5-10m)"
            // Each bound is exclusive, so exactly 10.0 m from -70 dBm falls in "Far (10-20m)".
            distance < 20.0 -> "Far (10-20m)"
            else -> "Very Far (>20m)"
        }
    }

    fun getSignalStrengthDescription(): String {
        return when {
            signalLevel >= -50 -> "Excellent"
            signalLevel >= -60 -> "Good"
            signalLevel >= -70 -> "Fair"
            signalLevel >= -80 -> "Weak"
            else -> "Very Weak"
        }
    }

    fun getSignalStrengthPercent(): Int {
        // Linear mapping of the signal range
        // -50 dBm or better = 100%
        // -100 dBm or worse = 0%
        val minSignal = -100 // Theoretical minimum
        val maxSignal = -50  // Excellent signal

        // Integer arithmetic: -75 dBm gives (25 * 100) / 50 = 50, and -40 dBm gives 120 before the
        // clamp.
        val percentage = ((signalLevel - minSignal) * 100) / (maxSignal - minSignal)
        return percentage.coerceIn(0, 100)
    }

    fun getSecurityType(): String {
        return when {
            // Order matters because later checks are substrings: "[WPA2-PSK-CCMP][ESS]" would also
            // match "WPA", so WPA2 must be tested before it.
            capabilities.contains("WPA3") || capabilities.contains("SAE") -> "WPA3"
            capabilities.contains("WPA2") -> "WPA2"
            capabilities.contains("WPA") -> "WPA"
            capabilities.contains("WEP") -> "WEP"
            capabilities.contains("OWE") -> "Enhanced Open"
            // Reached only when none of the security markers matched, so "[ESS]" alone means no
            // encryption.
            capabilities.isEmpty() || capabilities.contains("[ESS]") -> "Open"
            else -> "Unknown"
        }
    }

    fun isOpen(): Boolean {
        // && binds tighter than ||, so this is true when capabilities is empty or has none of WPA,
        // RSN, WEP, OWE.
        return capabilities.isEmpty() || !capabilities.contains("WPA") &&
                !capabilities.contains("RSN") &&
                !capabilities.contains("WEP") &&
                !capabilities.contains("OWE")
    }

    fun getFrequencyBand(): String {
        return when {
            frequency in 2412..2484 -> "2.4 GHz"
            frequency in 5170..5825 -> "5 GHz"
            frequency in 5925..7125 -> "6 GHz"
            else -> "Unknown"
        }
    }

    fun getChannel(): Int {
        return when {
            // Channel numbers use 5 MHz steps from 2412: 2437 gives 25 / 5 + 1 = 6.
            frequency in 2412..2484 -> (frequency - 2412) / 5 + 1
            // 5180 gives 180 / 5 = 36. Frequencies in the 6 GHz band return 0 here even though
            // getFrequencyBand names them.
            frequency in 5170..5825 -> (frequency - 5000) / 5
            else -> 0
        }
    }

    fun getDisplayName(): String {
        return when {
            !ssid.isNullOrBlank() -> ssid!!
            else -> "Hidden Network"
        }
    }

    fun updateSignalStrength(newRssi: Int, timestamp: Long) {
        signalLevel = newRssi
        lastSeenTimestamp = timestamp
        // Appends after updating signalLevel, so the log and the current reading agree on the
        // newest value.
        rssiLog.add(newRssi)
        if (rssiLog.size > 10) {
            rssiLog.removeAt(0)
        }
    }

    fun getAverageSignalStrength(): Int {
        return if (rssiLog.isEmpty()) {
            // Falls back to the current level when no samples have been logged, so the result is
            // never an average of an empty list.
            signalLevel
        } else {
            rssiLog.average().toInt()
        }
    }

    companion object
}
