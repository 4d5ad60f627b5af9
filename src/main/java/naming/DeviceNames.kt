package naming

import com.valrivio.dorvitor.bluetoothlelib.device.BluetoothLeDevice

/**
 * The key a device is kept under in the ignore_devices string, next to its address: the unique
 * id when one was computed, else the address, else a tag made from the advertisement. Never empty,
 * since an empty key would match every ignore string.
 */
object DeviceNames {
    fun nameOf(device: BluetoothLeDevice): String =
        device.uniqueId?.takeIf { it.isNotBlank() }
            ?: device.address?.takeIf { it.isNotBlank() }
            ?: "device-${device.scanRecord.hashCode()}"
}
