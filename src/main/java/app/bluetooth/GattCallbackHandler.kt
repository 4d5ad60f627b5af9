package app.bluetooth

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothProfile
import com.valrivio.dorvitor.detector.services.BluetoothLeSoundService

/**
 * GATT events of the ring service: on connect it discovers services, then writes the play command;
 * each step is reported as one of the service's broadcasts (ACTION_GATT_* / EVENT_*).
 */
class GattCallbackHandler(private val service: BluetoothLeSoundService) : BluetoothGattCallback() {

    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            BluetoothLeSoundService.send(service, BluetoothLeSoundService.ACTION_GATT_CONNECTED)
            gatt.discoverServices()
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            BluetoothLeSoundService.send(service, BluetoothLeSoundService.ACTION_GATT_DISCONNECTED)
        }
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        // No sound characteristic, or a refused write, ends the attempt as failed.
        if (status != BluetoothGatt.GATT_SUCCESS || !service.write(BluetoothLeSoundService.PLAY_COMMAND)) {
            BluetoothLeSoundService.send(service, BluetoothLeSoundService.EVENT_FAILED)
        }
    }

    override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        if (status != BluetoothGatt.GATT_SUCCESS) {
            BluetoothLeSoundService.send(service, BluetoothLeSoundService.EVENT_FAILED)
            return
        }
        // The first confirmed write is the play command; a later one is the stop command.
        if (!service.started) {
            service.started = true
            BluetoothLeSoundService.send(service, BluetoothLeSoundService.ACTION_GATT_PLAYING)
        } else {
            BluetoothLeSoundService.send(service, BluetoothLeSoundService.EVENT_COMPLETED)
        }
    }
}
