package app.trackers

import com.valrivio.dorvitor.bluetoothlelib.device.BluetoothLeDevice
import com.valrivio.dorvitor.detector.util.DeviceFilterUtil

/*
 * The tracker checks of a scanned device, as extensions over DeviceFilterUtil's rules.
 */

/** With checkScanData false, a device without scan record bytes counts by its Apple identifier alone. */
fun BluetoothLeDevice.isDorviTor(checkScanData: Boolean = false): Boolean =
    DeviceFilterUtil.isDorviTorDevice(this, checkScanData)

fun BluetoothLeDevice.isAirPods(): Boolean = DeviceFilterUtil.isAirPods(this)

fun BluetoothLeDevice.isTile(): Boolean = DeviceFilterUtil.isTileDevice(this)

fun BluetoothLeDevice.isSmartTag(): Boolean = DeviceFilterUtil.isSmartTagDevice(this)

fun BluetoothLeDevice.isChipolo(): Boolean = DeviceFilterUtil.isChipoloDevice(this)

fun BluetoothLeDevice.isTracker(): Boolean = DeviceFilterUtil.isTrackerDevice(this)
