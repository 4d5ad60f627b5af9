/*
 * Turns batches of BLE scan results delivered by a PendingIntent into LeDeviceItem objects stamped
 * with the last known location. At most once every five minutes, the batch replaces the list in
 * the shared DevicesReportManager.backGroundInstance. checkToReport then saves that list through
 * LitePal, keeps devices that are neither ignored nor rejected by the device filter, and sends one
 * tracking notification. The NotificationService is created lazily in onReceive and reused by
 * checkToReport.
 */
package com.valrivio.dorvitor.detector.worker

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanResult
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import com.common.basesdk.report.ReportManager
import com.valrivio.dorvitor.bluetoothlelib.device.BluetoothLeDevice
import com.valrivio.dorvitor.bluetoothlelib.util.ByteUtils
import com.valrivio.dorvitor.detector.App
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.notifications.NotificationBuilder
import com.valrivio.dorvitor.detector.notifications.NotificationService
import com.valrivio.dorvitor.detector.ui.DevicesReportManager
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.ScanRecord
import com.valrivio.dorvitor.detector.util.DeviceFilterUtil
import com.valrivio.dorvitor.detector.util.DistanceAndCompanyUtils
import app.attribution.LocationFinder
import com.valrivio.dorvitor.detector.util.Utils
import org.litepal.LitePal

/**
 * BroadcastReceiver that receives BLE scan results delivered through a PendingIntent.
 */
class PendingReceiver : BroadcastReceiver() {
    companion object {
        /**
         * Only intents with this action reach manageScanResult, and any other action is ignored.
         */
        const val ACTION_SCAN_RESULT = "com.valrivio.dorvitor.detector.ACTION_SCAN_RESULT"
    }

    /* Notification service */
    private var notificationService: NotificationService? = null

    @SuppressLint("MissingPermission")
    override fun onReceive(context: Context?, intent: Intent?) {
        Log.d("jdoe", "Tracking receiver onReceive ")
        if (intent == null)return
        context?:return
        // The service is built once per receiver instance and kept in the field, so checkToReport
        // can use it through the safe call.
        if (notificationService == null) {
            val notificationManagerCompat = NotificationManagerCompat.from(context)
            val builder = NotificationBuilder(context)
            notificationService = NotificationService(context, notificationManagerCompat, builder)
        }
        when (intent.action) {
            ACTION_SCAN_RESULT -> {
                Log.d("jdoe", "Tracking receiver ACTION_SCAN_RESULT ")
                manageScanResult(intent,context)
            }
        }
    }

    private fun manageScanResult(intent: Intent,context: Context) {
        // -1 means no scan error was reported
        val errorCode = intent.getIntExtra(BluetoothLeScanner.EXTRA_ERROR_CODE, -1)
        // Any other code drops the whole batch without touching the report time or the shared
        // list.
        if (errorCode !=-1) return
        val locationManager = context.getSystemService(LocationManager::class.java)
        // The location is looked up once per batch and copied into every item; with no
        // LocationManager or no fix, latitude and longitude stay null.
        val lastLocation = locationManager?.let { LocationFinder(it).findBestLocation(false) }
        val latitude = lastLocation?.latitude
        val longitude = lastLocation?.longitude
            Log.d("jdoe", "Tracking receiver errorCode ")
            val leDeviceItems = ArrayList<LeDeviceItem>()

            // If building an item throws, the loop stops and the items added so far still go on to
            // the report check.
            try {
            // The safe cast means a missing or differently typed extra gives zero items rather
            // than an error.
            val extraList = intent.getSerializableExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT)
            (extraList as? List<ScanResult>)?.forEach { scanResult ->
                val device = scanResult.device
                val rssi = scanResult.rssi
                // Items are built only while BLUETOOTH_CONNECT is granted, because device name and
                // bond state are read from the device.
                if (ActivityCompat.checkSelfPermission(
                        context,
                        Manifest.permission.BLUETOOTH_CONNECT
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // The same rssi and the same current time each fill two constructor slots, and
                    // the raw record bytes are passed both as hex text and as an array.
                    val leDeviceItem =
                        LeDeviceItem(BluetoothLeDevice(
                                device.address,
                                DistanceAndCompanyUtils.getCompanyName(scanResult.scanRecord,
                                    context.getString(R.string.unknown_device)),
                                device.name,
                                device.bondState,
                                device.bluetoothClass.deviceClass,
                                ByteUtils.byteArrayToHexString(scanResult.scanRecord?.bytes),
                                rssi,
                                System.currentTimeMillis(),
                                rssi,
                                System.currentTimeMillis(),
                                scanResult.scanRecord?.bytes,
                                latitude,
                                longitude).apply { serviceData = scanResult.scanRecord?.serviceData }
                        )
                    leDeviceItems.add(leDeviceItem)
                }
            }
            } catch (e: Exception) {

            }
            Log.d(
                "jdoe",
                "Tracking receiver manageScanResult size:   " + leDeviceItems.size + "   time:   "
                        + DevicesReportManager.backGroundInstance.lastReportTime
            )
            // The limit is 300,000 ms, five minutes: a batch arriving 3 minutes after the last
            // report is discarded, while one arriving 6 minutes after is reported.
            if (System.currentTimeMillis() - DevicesReportManager.backGroundInstance.lastReportTime > 1000 * 60 * 5) {
                // The time is stamped before the list is replaced, so later batches within five
                // minutes are skipped even if checkToReport saves nothing.
                DevicesReportManager.backGroundInstance.updateReportTime()
                DevicesReportManager.backGroundInstance.updateItemList(leDeviceItems, false)
                //通知
                checkToReport()
            }
    }

    /**
     * Reads the shared list just filled by manageScanResult, so it must run after updateItemList.
     */
    private fun checkToReport() {
        Log.d("jdoe", "Tracking receiver checkToReport")
        val foundDevicesCount =
            DevicesReportManager.backGroundInstance.itemList.count()
        // An empty list saves no record and sends no notification.
        if (foundDevicesCount <= 0){

        } else {
            val mAddNewScanRecord =
                ScanRecord(
                    recordTimestamp = System.currentTimeMillis(),
                    deviceCount = DevicesReportManager.backGroundInstance.itemList.size
                )
            // The record is saved first so its generated id can be written into each item before
            // the items are saved.
            mAddNewScanRecord.save()

            DevicesReportManager.backGroundInstance.itemList.map { leDeviceItem ->
                leDeviceItem.recordId = mAddNewScanRecord.id
                leDeviceItem.save()
            }

            Log.d("jdoe", "Tracking detection background job started!")
            val ignoreDeviceListStr = Utils.getString(App.instance,"ignore_devices", "")

            // Ignored addresses are matched as substrings of one stored string. Only DorviTor or
            // AirPods devices remain.
            val trackedDevices = DevicesReportManager.backGroundInstance.itemList.filter { !ignoreDeviceListStr.contains(it.device.address) }.filter {  DeviceFilterUtil.isDorviTorOrAirPodsDevice(it.device) }
            // Devices are checked in list order, so the first qualifying one in that order is the
            // one notified.
            trackedDevices.forEach {
                Log.d("jdoe", "found device: " + it.device.address)
                //判断计时器是多少
                val theMonitoringStartTimestamp = (LitePal.where("address == ?", it.device.address?:"").order("mFirstTimestamp asc").find(
                    BluetoothLeDevice::class.java, true).firstOrNull()?.getmFirstTimestamp()?:System.currentTimeMillis())
                // The start is the earliest stored first timestamp for this address, and items
                // saved just above count too, so a newly seen device starts near now and is
                // skipped. Example: earliest sighting 25 minutes ago gives 25 > 20 minutes
                // (1,200,000 ms), so it notifies; 12 minutes moves on to the next device.
                if (System.currentTimeMillis() - theMonitoringStartTimestamp <= 1000 * 60 * 20) {

                } else {
                    // Start the notification
                    notificationService?.sendTrackingNotification(it.id!!.toInt())

                    // The event is reported once per batch, right after the notification call.
                    ReportManager.reportEvent("auto_scan_notification_sended")
                    Log.d("jdoe", "show notification! ")
                    // Only the first device tracked long enough is notified
                    return
                }


            }
        }
    }

}
