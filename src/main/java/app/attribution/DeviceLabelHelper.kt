/*
 * Chooses a readable name for a scanned Bluetooth LE device and keeps a shared-preferences handle
 * for storing integers. deviceDisplayName tries, in order, a classified identity's canonical name,
 * the advertised name, a fixed name from tracker and glasses checks, and finally a normalized
 * company name or the caller's unknown label. The companion also hands out shared
 * DeviceLabelHelper and FacebookLoggerHolder instances. getInstance must run before putInt, since
 * it is what assigns the lateinit prefs and editor.
 */
package app.attribution

import android.content.Context
import android.content.SharedPreferences
import app.trackers.isAirPods
import app.trackers.isChipolo
import app.trackers.isDorviTor
import app.trackers.isSmartTag
import app.trackers.isTile
import com.valrivio.dorvitor.bluetoothlelib.device.BluetoothLeDevice
import com.valrivio.dorvitor.detector.App
import java.util.Locale

class DeviceLabelHelper {

    /**
     * Returns the stored FacebookLoggerHolder, creating and storing one under a lock on this
     * helper when none exists yet.
     */
    fun getDetector(): FacebookLoggerHolder =
        FacebookLoggerHolder.instance ?: synchronized(this) {
            FacebookLoggerHolder().also {
                FacebookLoggerHolder.instance = it
            }
        }

    companion object {

        /**
         * Returns the first DetectedCategoryHolder whose label equals the argument, or null when
         * none does.
         */
        fun findByLabel(label: String?) =
            DetectedCategoryHolder.values().firstOrNull { it.label == label }

        lateinit var prefs: SharedPreferences
        lateinit var editor: SharedPreferences.Editor
        private var instance: DeviceLabelHelper? = null

        /**
         * Each call reopens the preferences and replaces the editor, while the helper object
         * itself is created once and then reused.
         */
        fun getInstance(): DeviceLabelHelper {
            prefs = App.instance!!
                .getSharedPreferences("Trump", Context.MODE_PRIVATE)
            editor = prefs.edit()
            if (null == instance) {
                instance = DeviceLabelHelper()
            }
            return instance!!
        }

        /**
         * commit writes synchronously on the calling thread, so putInt blocks until the value is
         * stored.
         */
        fun putInt(value: Int, key: String?) {
            editor.putInt(key, value)
            editor.commit()
        }

        fun deviceDisplayName(device: BluetoothLeDevice, unknownDeviceLabel: String): String {
            // Show canonical name when a known identity match applies.
            DeviceDetector.classifyDevice(device)?.let { identity ->
                return identity.canonicalName
            }
            // Blank advertised names are skipped so that they fall through to the fixed names
            // below.
            device.name?.takeIf { it.isNotBlank() }?.let { advertisedName ->
                return advertisedName
            }
            // The checks run top to bottom and the first match wins, so a device that passes
            // several checks gets the earliest name.
            val fallbackName = when {
                DeviceDetector.isSmartGlasses(device) -> "Smart Glasses"
                device.isDorviTor() -> "DorviTor"
                device.isAirPods() -> "AirPods"
                // The generic Apple match must stay after the DorviTor and AirPods checks so those
                // keep their specific names.
                device.scanRecord.contains("FF, 4C, 00") &&
                    !device.isDorviTor(true) &&
                    !device.isAirPods() -> "Apple Device"
                device.isTile() -> "Tile"
                device.isSmartTag() -> "SmartTag"
                device.isChipolo() -> "Chipolo"
                else -> "Tracking Device"
            }
            // "Tracking Device" marks that no check matched, so the company name is tried instead.
            if (fallbackName != "Tracking Device") {
                return fallbackName
            }
            val normalizedCompanyName = resolveCompanyName(device.companyName)
            // Only the "Unknown Device" result is replaced by the caller's label. A null or blank
            // company name, or one containing "unknown", therefore ends up as unknownDeviceLabel.
            return if (normalizedCompanyName.equals("Unknown Device", ignoreCase = true)) {
                unknownDeviceLabel
            } else {
                normalizedCompanyName
            }
        }

        /**
         * Maps a raw company name to a display name through case-insensitive substring checks. For
         * example, " Facebook, Inc. " becomes "Meta", and an unmatched name is returned trimmed
         * with its original case.
         */
        private fun resolveCompanyName(rawCompanyName: String?): String {
            val trimmed = rawCompanyName?.trim().orEmpty()
            if (trimmed.isEmpty()) {
                return "Unknown Device"
            }
            val normalized = trimmed.lowercase(Locale.US)
            return when {
                // This check must come before the broader "meta platforms" check, which would also
                // match and yield "Meta".
                normalized.contains("meta platforms technologies") -> "Meta Platforms Technologies"
                normalized.contains("meta platforms") ||
                    normalized.contains("facebook, inc.") ||
                    normalized.contains("oculus vr") -> "Meta"

                normalized.contains("luxottica") -> "Luxottica"
                normalized.contains("apple") -> "Apple Device"
                normalized.contains("unknown") -> "Unknown Device"
                else -> trimmed
            }
        }
    }
}
