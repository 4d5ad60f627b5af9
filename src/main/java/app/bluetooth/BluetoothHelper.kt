package app.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context

/** The device's Bluetooth adapter, looked up through the application context. */
class BluetoothHelper(val context: Context, val requestCode: Int) {
    val adapter: BluetoothAdapter?
        get() = context.getSystemService(BluetoothManager::class.java)?.adapter
}
