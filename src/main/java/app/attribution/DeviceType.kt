package app.attribution

/** What kind of device a BLE advertisement was classified as. */
enum class DeviceType {
    TRACKER,
    ACCESSORY,
    SMART_GLASSES,
}
