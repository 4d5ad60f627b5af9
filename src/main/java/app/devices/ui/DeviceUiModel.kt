package app.devices.ui

/** One detected pair of glasses as the scan screen lists it; [id] is the list key. */
data class DeviceUiModel(
    val stableId: String,
    val name: String,
    val address: String,
    val rssi: Int,
    val confidence: String,
    val signals: List<String>,
) {
    val id: String get() = stableId
}
