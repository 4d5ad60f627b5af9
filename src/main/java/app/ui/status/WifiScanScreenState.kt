package app.ui.status

import app.attribution.DeviceCategory
import com.valrivio.dorvitor.detector.models.WifiDevice

/**
 * UI state for WiFi scan screen
 */
data class WifiScanScreenState(
    val wifiNetworkCount: Int = 0,
    val hiddenCameraCount: Int = 0,
    val spyDeviceCount: Int = 0,
    val rogueApCount: Int = 0,
    val iotDeviceCount: Int = 0,
    val standardNetworkCount: Int = 0,
    val networkDeviceCount: Int = 0,
    val networkDevices: List<WifiDevice> = emptyList(),
    val isScanning: Boolean = false,
    val scanProgress: Float = 0f,
    val currentScanItem: String? = null,
    val lastScanTimestamp: Long? = null,
    val highestRiskLevel: String = "SAFE",
    val threatsDetected: Int = 0,
    val allDevices: List<WifiDevice> = emptyList(),
    val filteredDevices: List<WifiDevice> = emptyList(),
    val selectedCategory: DeviceCategory? = null,
    val error: String? = null,
    val isWifiEnabled: Boolean = false,
    val hasLocationPermission: Boolean = false,
    /** Networks of the current scan processed so far. */
    val processedApCount: Int = 0
)
