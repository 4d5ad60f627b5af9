/*
 * Handles broadcasts in one of two modes fixed by the constructor used: the monitor constructor
 * sets mode 0, which drops every package broadcast not about the Google Play services package, and
 * the scanner constructor sets mode 1, which turns a Wi-Fi scan-results broadcast into calls on
 * the stored callback. In mode 1 the results come from the owner's network store, and each
 * outcome, failures included, ends in a callback call. After that the owner is told to stop
 * listening.
 */
package app.wifi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.util.Log
import app.attribution.ScanError
import app.measurement.shim.GmsUpdateMonitor
import app.onboarding.AppUtils

// Mode 0 reacts to package broadcasts for Google Play services; mode 1 delivers Wi-Fi scan results to a callback.
class WifiScanReceiver private constructor(
    @JvmField val mode: Int,
    @JvmField val target: Any,
    @JvmField var callback: Any? = null
) : BroadcastReceiver() {

    constructor(target: GmsUpdateMonitor) : this(0, target, null)

    constructor(owner: WifiScanner, callback: WifiScanCallback) : this(1, owner, callback)

    override fun onReceive(context: Context?, intent: Intent?) {
        when (mode) {
            0 -> {
                val data = intent!!.data
                val packageName = data?.schemeSpecificPart
                // A missing data URI leaves packageName null, and the nullable equals then returns
                // false, so such broadcasts are ignored.
                if (!packageName.equals("com.google.android.gms")) {
                    return
                }
                val listener = (target as GmsUpdateMonitor).listener
                throw NullPointerException()
            }
            else -> {
                if (intent?.action == "android.net.wifi.SCAN_RESULTS") {
                    // When the extra is false or absent, no results are read and the callback gets
                    // SCAN_FAILED instead.
                    val resultsUpdated = intent.getBooleanExtra("resultsUpdated", false)
                    val cb = callback as WifiScanCallback
                    val owner = (target as WifiScanner)
                    if (resultsUpdated) {
                        try {
                            val wm = owner.networkStore.wifiManager
                            val results: List<ScanResult>? = wm.getScanResults()
                            if (results != null) {
                                val tag = "k"
                                Log.d(tag, "Scan completed: ${results.size} networks found")

                                results.forEach { sr: ScanResult ->
                                    cb.y(sr)
                                }

                                cb.w(results)
                            } else {
                                Log.w("k", "Scan results are null")
                                cb.x(ScanError.SCAN_FAILED)
                            }
                        } catch (se: SecurityException) {
                            // This handler must stay ahead of the generic Exception handler
                            // because SecurityException is a subclass, so in the other order a
                            // permission failure would be reported as SCAN_FAILED.
                            Log.e("k", "Permission denied while accessing scan results")
                            cb.x(ScanError.PERMISSION_DENIED)
                        } catch (ex: Exception) {
                            val tag = "k"

                            val failedMessage = "Error processing scan results: "
                            val errorDetail = ex.message.orEmpty()
                            AppUtils.logError(
                                failedMessage, errorDetail,
                                tag
                            )
                            cb.x(ScanError.SCAN_FAILED)
                        }
                    } else {
                        Log.w("k", "Scan results not updated")
                        cb.x(ScanError.SCAN_FAILED)
                    }

                    // Runs after every scan-results broadcast whatever the outcome, while
                    // broadcasts with any other action leave listening untouched.
                    owner.stopListening("results_received")
                }
            }
        }
    }
}
