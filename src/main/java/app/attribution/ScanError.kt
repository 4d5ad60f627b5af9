package app.attribution

/** Why a Wi-Fi scan produced no results; the order is the one the scan callback maps to messages. */
enum class ScanError {
    WIFI_DISABLED,
    PERMISSION_DENIED,
    THROTTLED,
    SCAN_FAILED,
    LOCATION_DISABLED
}
