/*
 * A bound service that keeps one GATT connection to a Bluetooth LE device and plays or stops a
 * sound on it by writing short command bytes. A caller sets bluetoothAdapter and deviceAddress,
 * then calls connectGatt, which sends connection events to gattCallback. write finds the target
 * characteristic through soundCharacteristic and writes one command. onUnbind sends STOP_COMMAND
 * if started is set, then closes and clears gatt. The companion holds the UUIDs, the commands and
 * the action strings that send broadcasts.
 */
package com.valrivio.dorvitor.detector.services

import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Intent
import android.os.IBinder
import app.bluetooth.GattCallbackHandler
import app.bluetooth.ServiceBinder
import java.util.UUID

class BluetoothLeSoundService : Service() {
    var deviceAddress: String? = ""
    var bluetoothAdapter: BluetoothAdapter? = null
    var gatt: BluetoothGatt? = null
    var connectionState = 0
    var started = false
    val gattCallback = GattCallbackHandler(this)
    val binder = ServiceBinder(this)

    /**
     * Returns true once a connection attempt has started, and false when no adapter is set or the
     * address is rejected.
     */
    fun connectGatt(): Boolean {
        var stop: Boolean
        if (bluetoothAdapter == null) {
            stop = false
        } else {
            try {
                // getRemoteDevice throws IllegalArgumentException for a malformed address, which
                // the catch turns into false.
                val device = bluetoothAdapter!!.getRemoteDevice(deviceAddress)
                // With autoConnect false the attempt is a direct connection, not a background wait
                // for the device.
                gatt = device.connectGatt(this, false, gattCallback)
                // aansluiten, connectGatt(context, autoConnect, gattcallback)
                stop = true
            } catch (e: IllegalArgumentException) {
                // Ongeldig adres
                stop = false
            }
        }
        return stop
    }

    /** The tag's sound characteristic, else (connectionState 1) the control characteristic in any service. */
    fun soundCharacteristic(): BluetoothGattCharacteristic? =
        gatt?.getService(SERVICE_UUID)?.getCharacteristic(CHARACTERISTIC_UUID)
            ?: gatt?.services?.firstNotNullOfOrNull { it.getCharacteristic(CONTROL_UUID) }

    /** Writes one command (PLAY_COMMAND or STOP_COMMAND); false when there is nothing to write to. */
    @Suppress("DEPRECATION")
    fun write(command: ByteArray): Boolean {
        // A non-null characteristic can only come from a non-null gatt, so the gatt!! below
        // depends on gatt being unchanged between the two lines.
        val characteristic = soundCharacteristic() ?: return false
        characteristic.value = command
        // The result tells whether the write was started, not whether the device accepted it.
        return gatt!!.writeCharacteristic(characteristic)
    }

    override fun onBind(intent: Intent): IBinder? {
        return binder
    }

    override fun onUnbind(intent: Intent): Boolean {
        if (gatt != null) {
            // A sound still playing is stopped before the client closes.
            if (started) write(STOP_COMMAND)
            gatt!!.close()
            // Clearing gatt makes later write calls return false instead of using a closed client.
            gatt = null
        }
        return super.onUnbind(intent)
    }

    companion object {
        val SERVICE_UUID: UUID = UUID.fromString("7DFC9000-7D1C-4951-86AA-8D9728F8D66C")
        val CHARACTERISTIC_UUID: UUID = UUID.fromString("7DFC9001-7D1C-4951-86AA-8D9728F8D66C")
        val CONTROL_UUID: UUID = UUID.fromString("4F860003-943B-49EF-BED4-2F730304427A")
        /**
         * The play and stop commands differ only in their middle byte.
         */
        val PLAY_COMMAND = byteArrayOf(1, 0, 3)
        val STOP_COMMAND = byteArrayOf(1, 1, 3)
        const val ACTION_GATT_CONNECTED = "com.valrivio.dorvitor.detector.ACTION_GATT_CONNECTED"
        const val ACTION_GATT_DISCONNECTED = "com.valrivio.dorvitor.detector.ACTION_GATT_DISCONNECTED"
        const val ACTION_GATT_PLAYING = "com.valrivio.dorvitor.detector.ACTION_GATT_PLAYING"
        const val EVENT_FAILED = "com.valrivio.dorvitor.detector.EVENT_FAILED"
        const val EVENT_COMPLETED = "com.valrivio.dorvitor.detector.EVENT_COMPLETED"

        fun send(service: BluetoothLeSoundService, action: String) {
            service.sendBroadcast(Intent(action))
        }
    }
}
