package app.attribution

/**
 * The breakdown category of a detected BLE device; label is the key stored with a scanned item
 * and the type of its history record. Callers count by ordinal: DorviTor 0, other trackers 1,
 * then other Bluetooth devices.
 */
enum class DetectedCategoryHolder(val label: String) {
    DORVITOR("airtags"),
    OTHER_TRACKER("trackers"),
    BLUETOOTH("bluetooth");

    companion object {
        /** The category stored under key, or null for an unknown or missing key. */
        fun fromKey(key: String?): DetectedCategoryHolder? = entries.firstOrNull { it.label == key }
    }
}
