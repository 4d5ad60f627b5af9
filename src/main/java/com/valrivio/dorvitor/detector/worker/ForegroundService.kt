package com.valrivio.dorvitor.detector.worker

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.app.Service
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanSettings
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.IBinder
import androidx.core.content.ContextCompat
import com.valrivio.dorvitor.detector.notifications.NotificationBuilder

/**
 * Background protection while the app is away: runs in the foreground with an ongoing
 * notification and keeps a BLE scan going whose results the system delivers to PendingReceiver,
 * even when the process has died in between. Stopping the service stops the scan.
 */
class ForegroundService : Service() {

    private var scanIntent: PendingIntent? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForeground(NOTIFICATION_ID, NotificationBuilder(this).foregroundNotification())
        if (scanIntent == null) startScan()
        return START_STICKY
    }

    override fun onDestroy() {
        stopScan()
        super.onDestroy()
    }

    /** Scanning to a PendingIntent needs API 26, and BLUETOOTH_SCAN from API 31 on. */
    @SuppressLint("MissingPermission")
    private fun startScan() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED
        ) return
        val scanner = getSystemService(BluetoothManager::class.java)?.adapter
            ?.takeIf { it.isEnabled }?.bluetoothLeScanner ?: return
        // Mutable, because the system adds the results to the intent as extras.
        val pending = PendingIntent.getBroadcast(
            this,
            SCAN_REQUEST_CODE,
            Intent(this, PendingReceiver::class.java).setAction(PendingReceiver.ACTION_SCAN_RESULT),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        val settings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_POWER).build()
        if (scanner.startScan(null, settings, pending) == 0) scanIntent = pending
    }

    @SuppressLint("MissingPermission")
    private fun stopScan() {
        val pending = scanIntent ?: return
        scanIntent = null
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        getSystemService(BluetoothManager::class.java)?.adapter?.bluetoothLeScanner?.stopScan(pending)
    }

    companion object {
        const val NOTIFICATION_ID = 4201
        private const val SCAN_REQUEST_CODE = 4202
    }
}
