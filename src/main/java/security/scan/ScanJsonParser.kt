/*
 * Turns loosely typed Gson JSON into SuspiciousFile and ThreatApp lists, and holds constant tables
 * of permissions, keywords, package names and a storage path pattern. The small getters each read
 * one key and turn a missing key, JSON null or wrong type into an empty string, zero or an empty
 * array, so a malformed field becomes a default instead of an exception. Both parse methods walk
 * their array in order, skip any element that is not an object, and fill defaults for absent
 * values.
 */
package security.scan

import java.util.UUID

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object ScanJsonParser {

    val locationPermissions = setOf(
        "android.permission.ACCESS_FINE_LOCATION",
        "android.permission.ACCESS_COARSE_LOCATION",
        "android.permission.ACCESS_BACKGROUND_LOCATION"
    )

    val bluetoothPermissions = setOf(
        "android.permission.BLUETOOTH_SCAN",
        "android.permission.BLUETOOTH_CONNECT",
        "android.permission.BLUETOOTH_ADMIN",
        "android.permission.BLUETOOTH"
    )

    /**
     * Entries are lowercase, and three of them ("tracker", "dorvitor", "tile") also appear in
     * trackingKeywords.
     */
    val spyKeywords = listOf(
        "dorvitor", "tile", "smarttag", "tracker", "spy", "stealth",
        "monitor", "locator", "stalker", "follow"
    )

    val trackingKeywords = listOf(
        "tracker", "beacon", "dorvitor", "tile", "covert", "ping", "btlog", "bluetooth_capture"
    )

    /**
     * Group 1 captures the dotted name right after a known app-data root;
     * "/sdcard/Android/data/com.example.app/files" yields "com.example.app", and a path with no
     * slash after the name does not match.
     */
    val appDataPathPattern =
        Regex("""(?:/data/data/|/Android/data/|/Android/obb/)([a-zA-Z0-9_.]+)/""")

    val spywarePackageNames = listOf(
        "com.flexispy",
        "com.mspy",
        "com.cerberus",
        "com.cocospy",
        "com.hoverwatch",
        "com.spyic",
        "com.mobiletracker",
        "com.familyorbit",
        "com.eyezy",
        "com.thewispy",
        "com.spyera",
        "com.xnspy",
        "com.umobix",
        "com.clevguard",
        "com.spyfone",
        "com.webwatcher",
        "com.bark",
        "com.teensafe",
        "com.highster",
        "com.phonesheriff",
        "com.auto.forward",
        "com.spyzie",
        "com.minspy",
        "com.neatspy",
        "com.spyine",
        "com.clickfree",
        "com.fonemonitor",
        "com.fonewatcher",
        "com.copy9",
        "com.imonitor",
        "com.spymaster",
        "com.theonemonitor",
        "com.pctatletale",
        "com.ddmspy",
        "com.realtimespy",
        "com.remotecodex",
        "com.trackmy",
        "com.snoopza",
        "com.letmespy",
        "com.guestspy",
        "com.ownspy",
        "com.appspy",
        "com.observit",
        "org.torproject.torbrowser.stalker",
        "com.retinax",
        "com.mobilemonitor",
        "com.safekid.spy",
        "com.parentalcontrol.spy",
        "com.trackview",
        "com.ispyoo",
        "com.spytoapp",
        "com.fonetracker",
        "com.spyhide",
        "com.thespyapp"
    )

    /**
     * Weights run from 1 to 5; a permission not listed here has no entry, so Map.get returns null
     * for it.
     */
    val permissionWeights: Map<String, Int> = mapOf(
        "android.permission.BIND_DEVICE_ADMIN" to 5,
        "android.permission.BIND_ACCESSIBILITY_SERVICE" to 4,
        "android.permission.SYSTEM_ALERT_WINDOW" to 4,
        "android.permission.RECORD_AUDIO" to 4,
        "android.permission.CAMERA" to 3,
        "android.permission.READ_CALL_LOG" to 3,
        "android.permission.READ_SMS" to 3,
        "android.permission.RECEIVE_SMS" to 3,
        "android.permission.ACCESS_BACKGROUND_LOCATION" to 3,
        "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE" to 3,
        "android.permission.READ_CONTACTS" to 2,
        "android.permission.RECEIVE_BOOT_COMPLETED" to 2,
        "android.permission.ACCESS_FINE_LOCATION" to 2,
        "android.permission.FOREGROUND_SERVICE" to 1
    )

    /**
     * A missing key gives null and so ""; JSON null, objects and arrays make asString throw, which
     * runCatching turns into "". A number is returned as its text, so 42 becomes "42".
     */
    fun getStringOrEmpty(root: JsonObject, key: String): String = runCatching {
        root.get(key)?.asString.orEmpty()
    }.getOrDefault("")

    /**
     * A numeric string such as "7" parses to 7; non-numeric text or a non-primitive value gives 0.
     */
    fun getIntOrZero(root: JsonObject, key: String): Int = runCatching {
        root.get(key)?.asInt ?: 0
    }.getOrDefault(0)

    /**
     * Same fallback rules as getIntOrZero, widened to Long for byte sizes.
     */
    fun getLongOrZero(root: JsonObject, key: String): Long = runCatching {
        root.get(key)?.asLong ?: 0L
    }.getOrDefault(0L)

    /**
     * getAsJsonArray casts the value, so a non-array value throws and is caught, and a missing key
     * returns null; both end as a new empty array.
     */
    fun getArrayOrEmpty(root: JsonObject, key: String): JsonArray = runCatching {
        root.getAsJsonArray(key)
    }.getOrNull() ?: JsonArray()

    fun parseFlaggedFiles(arr: JsonArray): ArrayList<SuspiciousFile> {
        val out = ArrayList<SuspiciousFile>()
        for (el in arr) {
            val obj = el as? JsonObject ?: continue
            val threatLevelRaw = getStringOrEmpty(obj, "threatLevel")
            // valueOf needs the exact constant name, case included; any name it rejects falls back
            // to LOW.
            val threatLevel = runCatching { ThreatLevel.valueOf(threatLevelRaw) }
                .getOrElse { ThreatLevel.LOW }

            // A blank id gets a random UUID, so parsing the same input twice gives different ids;
            // blank contentUri and ownerPackage become null, while the other strings stay empty.
            out += SuspiciousFile(
                id = getStringOrEmpty(obj, "id").ifBlank { UUID.randomUUID().toString() },
                relativePath = getStringOrEmpty(obj, "relativePath"),
                sizeBytes = getLongOrZero(obj, "sizeBytes"),
                reason = getStringOrEmpty(obj, "reason"),
                parent = getStringOrEmpty(obj, "parent"),
                absolutePath = getStringOrEmpty(obj, "absolutePath"),
                contentUri = getStringOrEmpty(obj, "contentUri").ifBlank { null },
                threatLevel = threatLevel,
                ownerPackage = getStringOrEmpty(obj, "ownerPackage").ifBlank { null },
                explanation = getStringOrEmpty(obj, "explanation")
            )
        }
        return out
    }

    fun parseFlaggedApps(arr: JsonArray): ArrayList<ThreatApp> {
        val out = ArrayList<ThreatApp>()
        for (el in arr) {
            val obj = el as? JsonObject ?: continue
            val reasons = ArrayList<String>()
            val reasonsArr = getArrayOrEmpty(obj, "riskReasons")
            for (re in reasonsArr) {
                // Non-string elements throw inside runCatching and become null; trimming keeps "
                // gps  " as "gps" and drops an all-space entry.
                val txt = runCatching { re.asString.trim() }.getOrNull()
                if (!txt.isNullOrEmpty()) reasons += txt
            }
            out += ThreatApp(
                label = getStringOrEmpty(obj, "label"),
                packageName = getStringOrEmpty(obj, "packageName"),
                riskScore = getIntOrZero(obj, "riskScore"),
                riskReasons = reasons,
                installerPackage = getStringOrEmpty(obj, "installerPackage").ifBlank { null }
            )
        }
        // An app is dropped only when packageName and label are both blank; one non-blank field
        // keeps it.
        return out.filterTo(ArrayList()) { it.packageName.isNotBlank() || it.label.isNotBlank() }
    }
}
