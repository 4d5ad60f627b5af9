/*
 * Maps one scanned device to a home-screen category by checks in order: DorviTor first, then
 * either tracker test, else Bluetooth.
 */
package app.home

import app.attribution.DetectedCategoryHolder
import app.attribution.DeviceDetector
import app.attribution.DeviceType
import com.valrivio.dorvitor.bluetoothlelib.device.BluetoothLeDevice
import com.valrivio.dorvitor.detector.util.DeviceFilterUtil

/** Sorts a scanned device into the home breakdown: DorviTor, another tracker, or plain Bluetooth. */
object DeviceClassifier {
    fun classify(device: BluetoothLeDevice): DetectedCategoryHolder = when {
        // Checked first, so a DorviTor device that also passes a tracker test still counts as
        // DorviTor.
        DeviceFilterUtil.isDorviTorDevice(device, true) -> DetectedCategoryHolder.DORVITOR
        // A null classifyDevice result fails this test.
        DeviceFilterUtil.isTrackerDevice(device) ||
            DeviceDetector.classifyDevice(device)?.category == DeviceType.TRACKER -> DetectedCategoryHolder.OTHER_TRACKER
        else -> DetectedCategoryHolder.BLUETOOTH
    }
}
