package app.ui.status

import app.attribution.DeviceCategory
import com.valrivio.dorvitor.detector.models.WifiDevice

/**
 * UI state for WiFi scan screen
 */
data class WifiScanScreenState(
    val wifiNetworkCount: Int,
    val hiddenCameraCount: Int,
    val spyDeviceCount: Int,
    val rogueApCount: Int,
    val iotDeviceCount: Int,
    val standardNetworkCount: Int,
    val networkDeviceCount: Int,
    val networkDevices: List<WifiDevice>,
    val isScanning: Boolean,
    val scanProgress: Float,
    val currentScanItem: String?,
    val lastScanTimestamp: Long?,
    val highestRiskLevel: String,
    val threatsDetected: Int,
    val allDevices: List<WifiDevice>,
    val filteredDevices: List<WifiDevice>,
    val selectedCategory: DeviceCategory?,
    val error: String?,
    val isWifiEnabled: Boolean,
    val hasLocationPermission: Boolean
)
