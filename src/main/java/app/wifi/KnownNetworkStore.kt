package app.wifi

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import androidx.core.content.ContextCompat

/**
 * Access to the Wi-Fi adapter for the scan screen: the WifiManager, the scan permission and the
 * network the device is connected to.
 */
class KnownNetworkStore(context: Context) {
    private val appContext = context.applicationContext

    val wifiManager: WifiManager = appContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    /** Scan results are only readable with the fine location permission. */
    fun canScan(): Boolean =
        ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED

    /** True when the device is connected to the access point with this BSSID (any case). */
    fun isConnectedTo(bssid: String): Boolean {
        @Suppress("DEPRECATION")
        val current = wifiManager.connectionInfo?.bssid ?: return false
        return current.equals(bssid, ignoreCase = true)
    }

    /** The device's own network is the one it knows: the access point it is connected to. */
    fun containsBssid(bssid: String): Boolean = isConnectedTo(bssid)
}
