package app.detector.screen

import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import app.bluetooth.ServiceBinder

/**
 * The detail screen's binding to BluetoothLeSoundService (the kind-0 role of ServiceConnectionImpl,
 * whose other roles need classes the tree does not have).
 */
class SoundServiceConnection(private val fragment: DeviceDetailFragment) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, service: IBinder) {
        val bluetoothLeSoundService = (service as ServiceBinder).service
        // The service gets the default adapter before any connection attempt below.
        bluetoothLeSoundService.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        // With no pending address nothing is connected; soundFailed is set instead.
        val address = fragment.viewModel?.pendingScanState?.value
        if (address != null && !address.isBlank()) {
            // Address, device kind and started flag are all set before the connection attempt.
            bluetoothLeSoundService.deviceAddress = address
            bluetoothLeSoundService.connectionState = fragment.deviceKind
            bluetoothLeSoundService.started = false
            bluetoothLeSoundService.connectGatt()
        } else {
            fragment.viewModel?.soundFailed?.value = true
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        fragment.viewModel?.soundPlaying?.value = false
        fragment.viewModel?.connecting?.value = false
    }
}
