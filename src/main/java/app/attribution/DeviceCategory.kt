package app.attribution

/** What a scanned Wi-Fi network was classified as. */
enum class DeviceCategory {
    UNKNOWN,
    STANDARD_NETWORK,
    HIDDEN_CAMERA,
    SPY_DEVICE,
    ROGUE_AP,
    IOT_DEVICE,
    MOBILE_HOTSPOT,
    PORTABLE_HOTSPOT,
    NEARBY_MOBILE_DEVICES,
    STATIONARY_ROUTER,
}
