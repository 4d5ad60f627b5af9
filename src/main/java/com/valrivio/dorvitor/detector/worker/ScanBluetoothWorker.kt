package com.valrivio.dorvitor.detector.worker

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.attribution.PrefsUtils
import app.attribution.ScanRecordUtils
import app.worker.tasks.ScanEntry
import com.valrivio.dorvitor.bluetoothlelib.device.BluetoothLeDevice
import com.valrivio.dorvitor.bluetoothlelib.util.ByteUtils
import com.valrivio.dorvitor.detector.notifications.NotificationService
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem
import com.valrivio.dorvitor.detector.util.DeviceFilterUtil
import kotlinx.coroutines.delay
import app.onboarding.saveScanRecord
import org.litepal.LitePal
import java.util.concurrent.ConcurrentHashMap

/**
 * The periodic background scan: listens for BLE advertisements for a while, stores what it saw
 * as one scan (a ScanRecord and its LeDeviceItems, as a manual scan does) and warns about the
 * first tracker that has been around for more than 20 minutes.
 */
class ScanBluetoothWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {

    /** The first result of each address during this run, keyed by address. */
    val scanResults: MutableMap<String, ScanEntry> = ConcurrentHashMap()

    /**
     * Every path returns success: a run that cannot scan (no permission, Bluetooth off) waits for
     * the next period instead of retrying.
     */
    @SuppressLint("MissingPermission")
    override suspend fun doWork(): Result {
        if (!canScan()) return Result.success()
        val adapter = applicationContext.getSystemService(BluetoothManager::class.java)?.adapter
        val scanner = adapter?.takeIf { it.isEnabled }?.bluetoothLeScanner ?: return Result.success()
        val callback = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                scanResults.putIfAbsent(result.device.address, ScanEntry(result, System.currentTimeMillis()))
            }
        }
        scanner.startScan(null, ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), callback)
        try {
            delay(SCAN_DURATION_MS)
        } finally {
            scanner.stopScan(callback)
        }
        val items = scanResults.values.map { LeDeviceItem(toDevice(it)) }
        // Like the background receiver, an empty scan leaves no record.
        if (items.isEmpty()) return Result.success()
        saveScanRecord(items)
        warnAboutTracker(items)
        return Result.success()
    }

    private fun canScan(): Boolean {
        val needed = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            listOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        return needed.all {
            ContextCompat.checkSelfPermission(applicationContext, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    @SuppressLint("MissingPermission")
    private fun toDevice(entry: ScanEntry): BluetoothLeDevice {
        val result = entry.result
        val record = result.scanRecord
        return BluetoothLeDevice(
            result.device.address,
            ScanRecordUtils.lookupManufacturerName(record, UNKNOWN_DEVICE),
            result.device.name,
            result.device.bondState,
            result.device.bluetoothClass?.deviceClass ?: 0,
            ByteUtils.byteArrayToHexString(record?.bytes),
            result.rssi,
            entry.seenAt,
            result.rssi,
            entry.seenAt,
            record?.bytes,
            null,
            null,
            ScanRecordUtils.getManufacturerId(record),
        ).apply {
            serviceData = record?.serviceData
            advertisedServiceUuids = record?.serviceUuids?.toMutableList()
        }
    }

    /**
     * Same rule as the background receiver: among the devices that are not ignored and are
     * DorviTors or AirPods, the first one whose earliest stored sighting is more than 20 minutes
     * old is notified, and only that one.
     */
    private fun warnAboutTracker(items: List<LeDeviceItem>) {
        val ignored = PrefsUtils.getString2(applicationContext, "ignore_devices", "")
        val now = System.currentTimeMillis()
        val tracked = items
            .filter { !ignored.contains(it.device.address) }
            .filter { DeviceFilterUtil.isDorviTorOrAirPodsDevice(it.device) }
            .firstOrNull {
                val firstSeen = LitePal.where("address == ?", it.device.address)
                    .order("mFirstTimestamp asc").limit(1)
                    .find(BluetoothLeDevice::class.java).firstOrNull()?.mFirstTimestamp ?: now
                now - firstSeen > TRACKED_FOR_MS
            } ?: return
        NotificationService(applicationContext).sendTrackingNotification(tracked.id.toInt())
    }

    companion object {
        /** As long as a manual scan lasts by default. */
        const val SCAN_DURATION_MS = 45_000L
        const val TRACKED_FOR_MS = 1000L * 60 * 20
        private const val UNKNOWN_DEVICE = "Unknown Device"
    }
}
