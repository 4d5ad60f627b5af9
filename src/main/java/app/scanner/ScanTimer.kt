package app.scanner

import android.annotation.SuppressLint
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanSettings
import app.bluetooth.BluetoothHelper

/** Runs a low-latency BLE scan that reports to callback until stopped. */
@SuppressLint("MissingPermission")
class ScanTimer(private val helper: BluetoothHelper, private val callback: ScanCallback) {
    @Volatile
    var isRunning = false
        private set

    /** Does nothing while Bluetooth is off or has no LE scanner. */
    fun start() {
        val scanner = helper.adapter?.takeIf { it.isEnabled }?.bluetoothLeScanner ?: return
        scanner.startScan(null, ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), callback)
        isRunning = true
    }

    companion object {
        @JvmStatic
        fun stop(timer: ScanTimer) {
            timer.isRunning = false
            timer.helper.adapter?.bluetoothLeScanner?.stopScan(timer.callback)
        }
    }
}
