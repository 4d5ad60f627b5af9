package app.identity

import com.valrivio.dorvitor.bluetoothlelib.device.BluetoothLeDevice

/** A device's id across scans: its address, with the advertised manufacturer id when there is one. */
fun computeUniqueId(device: BluetoothLeDevice): String =
    device.manufacturerId?.let { "${device.address}_$it" } ?: device.address
