/*
 * Heuristics for classifying nearby Wi-Fi networks: names are checked against regex lists for
 * cameras, recorders, spy devices and IoT boards, a BSSID prefix maps to a camera maker, and a
 * capabilities string tells whether the network is open.
 */
package app.attribution

/**
 * Empty counts as open; otherwise the network is open unless the string starts with WPA, WEP or
 * OWE, since && binds tighter than ||. "WPA2-PSK" gives false.
 */
fun isOpenNetwork(capabilities: String): Boolean =
    capabilities.isEmpty() || !capabilities.startsWith("WPA") && !capabilities.startsWith("WEP") && !capabilities.startsWith("OWE")

/**
 * Looks up the first eight characters, uppercased, so "b4:30:52:aa:bb:cc" gives the key
 * "B4:30:52". Shorter or unknown input gives null.
 */
fun vendorOf(bssid: String): String? =
    if (bssid.length >= 8) OUI_VENDORS[bssid.substring(0, 8).uppercase()] else null

fun matchesAny(name: String, patterns: List<Regex>): Boolean {
    for (pattern in patterns) {
        // Regex.matches needs the whole name to match, which is why the patterns start with ^ or
        // wrap in .*; an empty list gives false.
        if (pattern.matches(name)) {
            return true
        }
    }
    return false
}

/**
 * Matches "DVR", "nvr_12" or "NVR-3"; the third pattern takes names of 8 to 12 digits only, so
 * "12345678" matches and "1234567" does not.
 */
val RECORDER_PATTERNS = listOf(
    Regex("^DVR[_-]?[0-9]*$", RegexOption.IGNORE_CASE),
    Regex("^NVR[_-]?[0-9]*$", RegexOption.IGNORE_CASE),
    Regex("^[0-9]{8,12}$")
)

val OUI_VENDORS = mapOf(
    "00:12:12" to "VSTARCAM Technology",
    "00:62:6E" to "Shenzhen VSTARCAM Technology",
    "B4:30:52" to "Foscam",
    "C0:C1:C0" to "Foscam",
    "28:57:BE" to "Hikvision",
    "44:19:B6" to "Hikvision",
    "54:C4:15" to "Hikvision",
    "C0:56:E3" to "Hikvision",
    "3C:EF:8C" to "Dahua Technology",
    "A0:BD:1D" to "Dahua Technology",
    "EC:71:DB" to "Reolink",
    "9C:8E:CD" to "Amcrest"
)

val SPY_PATTERNS = listOf(
    Regex(".*SPY.*", RegexOption.IGNORE_CASE),
    Regex(".*HIDDEN.*", RegexOption.IGNORE_CASE),
    Regex(".*STEALTH.*", RegexOption.IGNORE_CASE),
    Regex(".*COVERT.*", RegexOption.IGNORE_CASE),
    Regex(".*BUG.*", RegexOption.IGNORE_CASE),
    Regex(".*LISTENER.*", RegexOption.IGNORE_CASE),
    Regex(".*MONITOR.*", RegexOption.IGNORE_CASE)
)

val IOT_PATTERNS = listOf(
    Regex(".*ESP[0-9]+.*"),
    Regex(".*ESP-.*"),
    Regex(".*IoT.*", RegexOption.IGNORE_CASE),
    Regex(".*SmartHome.*", RegexOption.IGNORE_CASE),
    Regex(".*Smart-.*", RegexOption.IGNORE_CASE)
)

/**
 * Most patterns are anchored at the start, but the last four match anywhere; "CAM_12" matches,
 * while "CAM12X" does not.
 */
val CAMERA_PATTERNS = listOf(
    Regex("^IP[_-]?CAM.*", RegexOption.IGNORE_CASE),
    Regex("^WIFI[_-]?CAM.*", RegexOption.IGNORE_CASE),
    Regex("^WEB[_-]?CAM.*", RegexOption.IGNORE_CASE),
    Regex("^CAM[_-]?[0-9]+$", RegexOption.IGNORE_CASE),
    Regex("^VSTARCAM.*", RegexOption.IGNORE_CASE),
    Regex("^YOOSEE.*", RegexOption.IGNORE_CASE),
    Regex("^360EYE.*", RegexOption.IGNORE_CASE),
    Regex("^TENVIS.*", RegexOption.IGNORE_CASE),
    Regex("^FOSCAM.*", RegexOption.IGNORE_CASE),
    Regex("^WYZE[_-]?CAM.*", RegexOption.IGNORE_CASE),
    Regex("^BLINK[_-]?CAM.*", RegexOption.IGNORE_CASE),
    Regex("^RING[_-]?CAM.*", RegexOption.IGNORE_CASE),
    Regex("^NEST[_-]?CAM.*", RegexOption.IGNORE_CASE),
    Regex("^ARLO[_-]?CAM.*", RegexOption.IGNORE_CASE),
    Regex("^EUFY[_-]?CAM.*", RegexOption.IGNORE_CASE),
    Regex("^REOLINK.*", RegexOption.IGNORE_CASE),
    Regex("^AMCREST.*", RegexOption.IGNORE_CASE),
    Regex("^HIKVISION.*", RegexOption.IGNORE_CASE),
    Regex("^DAHUA.*", RegexOption.IGNORE_CASE),
    Regex(".*SURVEILLANCE.*", RegexOption.IGNORE_CASE),
    Regex(".*SECURITY[_-]?CAM.*", RegexOption.IGNORE_CASE),
    Regex(".*SPYCAM.*", RegexOption.IGNORE_CASE),
    Regex(".*HIDDEN[_-]?CAM.*", RegexOption.IGNORE_CASE)
)
