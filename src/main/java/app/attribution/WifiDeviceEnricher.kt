/*
 * Fills in a scanned WifiDevice's connected, known, whitelisted, first-seen and seen-count fields
 * from KnownNetworkStore and the LitePal database, then logs them. The database lookups run one
 * after another on Dispatchers.IO, and the device object is mutated in place rather than copied.
 */
package app.attribution

import android.util.Log

import com.valrivio.dorvitor.detector.models.WifiDevice

import app.wifi.KnownNetworkStore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.litepal.LitePal

import app.onboarding.AppUtils

class WifiDeviceEnricher(
  private val device: WifiDevice,
  private val networkChecker: KnownNetworkStore,
) {
  /**
   * The unchecked casts let WifiKnownCheck, WifiWhitelistCheck and WifiSeenCountTask instances be
   * passed to withContext as suspend blocks.
   */
  @Suppress("UNCHECKED_CAST")
  suspend operator fun invoke(): Int {
    val bssid = device.bssid

    // Check if currently connected
    device.isConnectedNetwork = networkChecker.isConnectedTo(bssid)

    // Check if it's a known wireless network
    device.isKnownNetwork =
      withContext(Dispatchers.IO, WifiKnownCheck(bssid, null) as suspend CoroutineScope.() -> Boolean)

    // Check if it's whitelisted
    device.isWhitelisted =
      withContext(Dispatchers.IO, WifiWhitelistCheck(bssid, null) as suspend CoroutineScope.() -> Boolean)

    // Get first seen timestamp
    val firstSeen =
      withContext(Dispatchers.IO) {
        try {
          // Takes the earliest stored row for this BSSID, ordered by firstSeenTimestamp. Any
          // exception yields null.
          LitePal
            .where("bssid = ?", bssid)
            .order(
              "firstSeenTimestamp asc",
            ).limit(1)
            .find(WifiDevice::class.java)
            .firstOrNull()
            ?.firstSeenTimestamp
        } catch (e: Exception) {
          AppUtils.logError(
            "Error getting first seen timestamp: ",
            e.message,
            "WifiFingerprint",
          )
          null
        }
      }
    // Only a zero timestamp is replaced, so a first-seen value already set on the device is kept.
    if (firstSeen != null && device.firstSeenTimestamp == 0L) {
      device.firstSeenTimestamp = firstSeen
    }

    // Get how often this network was seen
    val count =
      withContext(Dispatchers.IO, WifiSeenCountTask(bssid, null) as suspend CoroutineScope.() -> Int)
    // A count of zero leaves the device's existing seenCount unchanged.
    if (count > 0) {
      device.seenCount = count
    }
    // Adjust risk level if whitelisted
    if (device.isWhitelisted) {
      // Whitelisting overrides any earlier risk level, matching the SAFE value that
      // WhitelistMarker stores.
      device.riskLevel = "SAFE"
    }

    // The Int returned is whatever Log.d returns, not a value derived from the checks.
    return Log.d(
      "WifiFingerprint",
      "Enriched device $bssid: connected=${device.isConnectedNetwork}, known=${device.isKnownNetwork}, whitelisted=${device.isWhitelisted}, seenCount=${device.seenCount}",
    )
  }
}
