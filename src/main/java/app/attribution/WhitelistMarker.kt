/*
 * Marks every stored WifiDevice row with the given BSSID as whitelisted with risk level SAFE. It
 * returns true on success, or false if the query or any save throws.
 */
package app.attribution

import android.util.Log

import com.valrivio.dorvitor.detector.models.WifiDevice

import org.litepal.LitePal

import app.onboarding.AppUtils

class WhitelistMarker(
  private val bssid: String,
) {
  fun mark(): Boolean =
    try {
      val records =
        LitePal
          .where(
            "bssid = ?",
            bssid,
          ).find(
            WifiDevice::class.java,
          )

      // Rows are saved one at a time, so an exception partway leaves the earlier rows updated.
      // Zero matching rows still returns true.
      records.forEach { record ->
        record.isWhitelisted = true
        record.riskLevel = "SAFE"
        record.save()
      }

      Log.d(
        "WifiFingerprint",
        "Marked $bssid as whitelisted (${records.size} records updated)",
      )
      true
    } catch (e: Exception) {
      AppUtils.logError(
        "Error marking network as whitelisted: ",
        e.message,
        "WifiFingerprint",
      )
      false
    }
}
