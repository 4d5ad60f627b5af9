/*
 * DeviceDetailsState is an immutable snapshot of everything the device detail screen shows.
 * DeviceDetailsAction and DeviceDetailsObserver change it only through copy(), each touching just
 * its own flags (isConnecting, isSoundPlaying, isIgnored). All other fields carry over unchanged.
 */
package app.detector.screen

import app.attribution.Confidence
import app.devicelist.RiskLevel

data class DeviceDetailsState(
    val deviceName: String,
    val deviceType: String,
    val distance: Float,
    val distanceUnit: String,
    val signalStrength: Int,
    val rssi: Int,
    val rssiHistory: List<Int>,
    val riskLevel: RiskLevel,
    val firstSeen: String,
    val bondingState: String,
    val bondingEquivalence: String?,
    val manufacturer: String,
    val manufacturerId: String?,
    val deviceAddress: String,
    val scanRecord: String,
    val deviceHistory: List<DeviceHistoryItem>,
    val isAdvancedDataExpanded: Boolean,
    val isSoundPlaying: Boolean,
    val canPlaySound: Boolean, // Track if we can play sound
    val isConnecting: Boolean, // Track connection loading state
    val isIgnored: Boolean,
    val identityLabel: String?,
    val identityConfidence: Confidence?,
    val identitySignals: List<String>,
    val identityEcosystem: String?,
    val identityNotes: String?,
    val serviceSummary: List<String>
)
