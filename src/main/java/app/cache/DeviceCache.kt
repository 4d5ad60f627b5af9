package app.cache

import com.valrivio.dorvitor.bluetoothlelib.device.BluetoothLeDevice

/**
 * The BLE devices seen during the current scan, by address; a device seen again gets its new
 * signal reading instead of a second entry.
 */
class DeviceCache {
    val lock = Any()
    val devices = LinkedHashMap<String, BluetoothLeDevice>()

    fun record(device: BluetoothLeDevice) {
        synchronized(lock) {
            val known = devices[device.address]
            if (known != null) known.updateRssiReading(device.timestamp, device.rssi)
            else devices[device.address] = device
        }
    }

    /** A copy, in the order devices were first seen. */
    fun getDevices(): List<BluetoothLeDevice> = synchronized(lock) { ArrayList(devices.values) }
}
