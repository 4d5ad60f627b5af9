package app.wifi

import android.content.Context
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.util.Log
import androidx.core.content.ContextCompat
import app.attribution.ScanError

/**
 * Runs one Wi-Fi scan at a time: registers a WifiScanReceiver for the results broadcast and asks
 * the adapter to scan. The receiver hands the results to the callback and then calls
 * stopListening.
 */
class WifiScanner(private val context: Context, val networkStore: KnownNetworkStore) {
    private var receiver: WifiScanReceiver? = null

    fun startScan(callback: WifiScanCallback) {
        val wifiManager = networkStore.wifiManager
        if (!wifiManager.isWifiEnabled) {
            callback.x(ScanError.WIFI_DISABLED)
            return
        }
        if (!networkStore.canScan()) {
            callback.x(ScanError.PERMISSION_DENIED)
            return
        }
        stopListening("scan_restarted")
        val scanReceiver = WifiScanReceiver(this, callback)
        receiver = scanReceiver
        ContextCompat.registerReceiver(
            context,
            scanReceiver,
            IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION),
            ContextCompat.RECEIVER_NOT_EXPORTED,
        )
        // A refused (throttled) request reports a failure at once, so the caller never waits for a
        // broadcast that may not come.
        @Suppress("DEPRECATION")
        if (!wifiManager.startScan()) {
            stopListening("scan_refused")
            callback.x(ScanError.SCAN_FAILED)
        }
    }

    /** Unregisters the results receiver, if one is registered. */
    fun stopListening(reason: String) {
        val current = receiver ?: return
        receiver = null
        runCatching { context.unregisterReceiver(current) }
        Log.d(TAG, "Scan listener stopped: $reason")
    }

    private companion object {
        const val TAG = "WifiScanner"
    }
}
