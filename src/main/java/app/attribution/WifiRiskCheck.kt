/*
 * Rates a scanned Wi-Fi access point as "SAFE", "WARNING" or "DANGER". It gathers a local store
 * lookup and two server checks by BSSID, and takes openness and signal strength from the scan
 * result. It then applies its rules in a fixed order: whitelist or local match first, then the
 * device category, then signal-based fallbacks.
 */
package app.attribution

import android.net.wifi.ScanResult
import android.util.Log
import app.wifi.KnownNetworkStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WifiRiskCheck(
    private val store: KnownNetworkStore,
    private val scanResult: ScanResult,
    private val securityType: DeviceCategory,
) {
    suspend operator fun invoke(): String {
        val bssid = scanResult.BSSID
        val bssidInGrid = store.containsBssid(bssid)
        @Suppress("UNCHECKED_CAST")
        val isKnownByServer = withContext(Dispatchers.IO, WifiKnownCheck(bssid, null) as suspend CoroutineScope.() -> Boolean)
        @Suppress("UNCHECKED_CAST")
        val whitelisted = withContext(Dispatchers.IO, WifiWhitelistCheck(bssid, null) as suspend CoroutineScope.() -> Boolean)
        val capabilities = scanResult.capabilities
        // Open means the capabilities are empty or name none of WPA, RSN, WEP or OWE; for example,
        // "[ESS]" counts as open, while null capabilities count as not open.
        val isOpen = capabilities?.let {
            it.isEmpty() ||
                (!it.contains("WPA") && !it.contains("RSN") && !it.contains("WEP") && !it.contains("OWE"))
        } == true
        val rssi = scanResult.level

        // A whitelisted or locally known BSSID is always safe.
        if (whitelisted || bssidInGrid) {
            return "SAFE"
        }

        // Category-based verdicts.
        when (securityType) {
            DeviceCategory.MOBILE_HOTSPOT -> return "DANGER"
            DeviceCategory.PORTABLE_HOTSPOT -> return "DANGER"
            DeviceCategory.NEARBY_MOBILE_DEVICES -> return if (isKnownByServer) "WARNING" else "DANGER"
            DeviceCategory.STATIONARY_ROUTER -> return if (isKnownByServer) "SAFE" else "WARNING"
            else -> Unit
        }

        // Fallbacks for other categories: strong open unknown networks and
        // very strong unknown networks get a warning.
        if (isOpen && rssi > -50 && !isKnownByServer) {
            Log.d("WifiRiskAssessment", "Strong open unknown network -> WARNING")
            return "WARNING"
        }
        // An unknown secured network at -45 dBm passes this check, because only readings above -40
        // trigger it, and ends as SAFE below.
        if (!isKnownByServer && rssi > -40) {
            Log.d("WifiRiskAssessment", "Very strong unknown network -> WARNING")
            return "WARNING"
        }
        if (isKnownByServer) {
            Log.d("WifiRiskAssessment", "Known standard network -> SAFE")
            return "SAFE"
        }
        if (rssi < -70) {
            Log.d("WifiRiskAssessment", "Distant network -> SAFE")
            return "SAFE"
        }
        return "SAFE"
    }
}
