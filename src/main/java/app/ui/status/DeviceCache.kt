package app.ui.status

import com.valrivio.dorvitor.detector.models.WifiDevice

/**
 * Devices of the current scan by BSSID; adding a device with a known BSSID replaces the entry.
 */
class DeviceCache {
    private val devices = LinkedHashMap<String, WifiDevice>()

    @Synchronized
    fun add(device: WifiDevice) {
        devices[device.bssid] = device
    }

    @Synchronized
    fun clear() = devices.clear()

    /** A copy, in the order devices were first added. */
    @Synchronized
    fun snapshot(): ArrayList<WifiDevice> = ArrayList(devices.values)
}
