package app.detector.background

/**
 * The categories the screens choose between (also imported as app.attribution.DeviceCategory and
 * app.feedback.DeviceCategory). value is the string a category travels as, for example the
 * "extra_category" of the device list.
 */
enum class DeviceCategory(val value: String) {
    // The main screen's bottom bar. MainActionHandler navigates by these first four ordinals, so
    // they stay first and in this order.
    DEVICES("devices"),
    PROTECTION("protection"),
    TOOLS("tools"),
    SETTINGS("settings"),

    // Device list filters
    TOTAL("total"),
    AIRTAGS("airtags"),
    TRACKERS("trackers"),
    OTHERS_BT("bluetooth"),

    // History filters and device list cards
    AIR_TAG("air_tag"),
    BLUETOOTH("bluetooth_device"),
    DORVITOR("dorvitor"),
    TRACKER("tracker"),
    OTHER("other"),

    // Wi-Fi scan results
    UNKNOWN("unknown"),
    HIDDEN_CAMERA("hidden_camera"),
    SPY_DEVICE("spy_device"),
    ROGUE_AP("rogue_ap"),
    IOT_DEVICE("iot_device"),
    STANDARD_NETWORK("standard_network"),
    MOBILE_HOTSPOT("mobile_hotspot"),
    PORTABLE_HOTSPOT("portable_hotspot"),
    NEARBY_MOBILE_DEVICES("nearby_mobile_devices"),
    STATIONARY_ROUTER("stationary_router"),
    ;

    companion object {
        /** A value that matches no category gives TOTAL. */
        @JvmStatic
        fun findUnitByValue(value: String): DeviceCategory = entries.firstOrNull { it.value == value } ?: TOTAL
    }
}
