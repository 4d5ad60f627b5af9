/*
 * Robolectric tests for background work. They cover startup enqueuing the unique periodic scan,
 * PendingReceiver notifying only for a tracker first stored long enough ago,
 * TrialRenewalReminderWorker posting a notification whose tap opens the discount screen, and
 * ScanBluetoothWorker saving a scan with its devices and updating the streak count. Workers are
 * built directly with hand-made WorkerParameters that run everything on the calling thread, and
 * doWork is called under runBlocking rather than through WorkManager. Sightings and scans are set
 * up and read back through LitePal. Bluetooth results come from Robolectric shadows fed with
 * TRACKER_RECORD.
 */
package com.valrivio.dorvitor.detector.worker

import android.Manifest
import android.app.NotificationManager
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.valrivio.dorvitor.bluetoothlelib.device.BluetoothLeDevice
import com.valrivio.dorvitor.detector.App
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.main.startMain
import com.valrivio.dorvitor.detector.notifications.NotificationService
import com.valrivio.dorvitor.detector.ui.DevicesReportManager
import com.valrivio.dorvitor.detector.ui.activities.MainActivity
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.ScanRecord as StoredScan
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.litepal.LitePal
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothLeScanner
import java.time.Duration
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BackgroundWorkTest {
    private val app: App = ApplicationProvider.getApplicationContext()
    /**
     * Runs each task at once on the calling thread, so work handed to the parameters' executors
     * completes inside doWork.
     */
    private val direct = Executor { it.run() }

    @Test
    fun launchWithBackgroundProtectionOnEnqueuesTheUniquePeriodicScan() {
        // Background protection was turned on earlier, and location is granted.
        app.getSharedPreferences(app.packageName + "_preferences", 0).edit().putBoolean("DorviTorTrackingDetectionWorkerOn", true).commit()
        // The switch lives in the default preferences file (package name plus "_preferences");
        // both location permissions are granted so the launch has nothing to ask for first.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)

        startMain()
        // The startup prompts run once the first frame has been drawn.
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }

        val workManager = WorkManager.getInstance(app)
        // Looked up by unique work name; get waits at most 10 seconds for WorkManager's answer.
        val infos = workManager.getWorkInfosForUniqueWork("DorviTorPeriodicScanWorker").get(10, TimeUnit.SECONDS)
        assertEquals(1, infos.size)
        assertTrue(infos[0].tags.contains("DorviTorPeriodicScanWorker"))
        assertTrue(infos[0].tags.contains(ScanBluetoothWorker::class.java.name))
        // 30 minutes is 1_800_000 ms.
        assertEquals(TimeUnit.MINUTES.toMillis(30), infos[0].periodicityInfo!!.repeatIntervalMillis)
    }

    @Test
    fun pendingReceiverNotifiesOnlyForATrackerSeenOverTwentyMinutes() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val now = System.currentTimeMillis()
        // First sightings already stored: one 25 minutes ago, one 5 minutes ago.
        storedSighting("AA:BB:CC:DD:EE:01", now - TimeUnit.MINUTES.toMillis(25))
        storedSighting("AA:BB:CC:DD:EE:02", now - TimeUnit.MINUTES.toMillis(5))
        // One receiver instance takes both batches, so the first delivery cannot hide the second.
        val receiver = PendingReceiver()

        // Device 02 was first stored 5 minutes ago, under twenty minutes, so no notification is
        // posted.
        deliver(receiver, "AA:BB:CC:DD:EE:02")
        assertEquals(0, notifications.size())

        // Device 01 was first stored 25 minutes ago, over twenty minutes, so exactly one
        // notification appears.
        deliver(receiver, "AA:BB:CC:DD:EE:01")
        assertEquals(1, notifications.size())
        assertEquals("Tracker detected", shadowOf(notifications.allNotifications[0]).contentTitle)
    }

    @Test
    fun trialRenewalReminderPostsNotificationOpeningRenewalOptions() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        app.getSharedPreferences("trial_renewal_reminder_experiment", 0).edit()
            .putBoolean("opted_in", true).putString("original_product_id", "tracker.detect.annual").commit()
        // A due time of now means the reminder is already due when the worker runs.
        val params = parameters(Data.Builder().putLong("reminder_due_at_ms", System.currentTimeMillis()).build())

        val result = runBlocking { TrialRenewalReminderWorker(app, params).doWork() }

        assertEquals(ListenableWorker.Result.success(), result)
        // Fetched by the tag and id the worker posts under; it is null if nothing was posted
        // there.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java))
            .getNotification("com.example.detector.trial_renewal_notification", 62080)
        assertNotNull(notification)
        assertEquals("tracker_detect", notification.channelId)
        // savedIntent is the Intent wrapped in the notification's PendingIntent, so it can be
        // checked and then launched.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        assertTrue(tap.getBooleanExtra("open_trial_renewal_options", false))
        // The tap opens the offer screen.
        val main = startMain(tap)
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }
        // After the looper has run, the nav graph should rest on the discount destination.
        assertEquals(R.id.cancelFlowDiscountFragment, main.navController!!.currentDestination!!.id)
    }

    @Test
    fun periodicScanWorkerStoresTheScannedDevicesAsAScan() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON)
        val device = adapter.getRemoteDevice("AA:BB:CC:DD:EE:31")
        // The scanner hands this result to the worker's scan when it starts.
        Shadow.extract<ShadowBluetoothLeScanner>(adapter.bluetoothLeScanner)
            .addScanResult(ScanResult(device, ScanRecord.parseFromBytes(TRACKER_RECORD), -60, System.nanoTime()))
        // Two older scans, two and five days back, together with the new one give the streak count
        // checked below.
        for (days in listOf(2L, 5L)) StoredScan(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days), 0).save()
        val before = LitePal.count(StoredScan::class.java)

        // Runs the whole listening window (45 s).
        val result = runBlocking { ScanBluetoothWorker(app, parameters(Data.EMPTY)).doWork() }

        assertEquals(ListenableWorker.Result.success(), result)
        // Exactly one new scan row is stored by the run.
        assertEquals(before + 1, LitePal.count(StoredScan::class.java))
        // With the scans stored two and five days ago, the streak widget shows three days.
        assertEquals(3, app.getSharedPreferences("Trump", 0).getInt("security_streak_completed_days", 0))
        // Ordering by time descending picks the scan the worker just saved, newer than the two
        // seeded ones.
        val record = LitePal.order("time desc").limit(1).find(StoredScan::class.java).first()
        // Passing true to find loads associations eagerly, so each item's device is filled in for
        // the address check.
        val items = LitePal.where("recordId == ?", record.id.toString()).find(LeDeviceItem::class.java, true)
        assertEquals(listOf("AA:BB:CC:DD:EE:31"), items.map { it.device.address })
    }

    /**
     * A random id, the given input, no tags, empty runtime extras, run attempt and generation 0,
     * the same-thread executor for both background and task work, and progress and foreground
     * updaters whose futures are already completed.
     */
    private fun parameters(input: Data) = WorkerParameters(
            UUID.randomUUID(),
            input,
            emptyList(),
            WorkerParameters.RuntimeExtras(),
            0,
            0,
            direct,
            WorkManagerTaskExecutor(direct),
            WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> SettableFuture.create<Void>().apply { set(null) } },
            ForegroundUpdater { _, _, _ -> SettableFuture.create<Void>().apply { set(null) } },
        )

    private fun storedSighting(address: String, firstSeen: Long) {
        // Saves through LitePal a device record carrying TRACKER_RECORD, with firstSeen passed in
        // both time positions.
        BluetoothLeDevice(address, "Apple", null, 10, 0, "", -60, firstSeen, -60, firstSeen, TRACKER_RECORD).save()
    }

    /** One BLE batch, as the system delivers it to the receiver's PendingIntent. */
    private fun deliver(receiver: PendingReceiver, address: String) {
        val device = app.getSystemService(BluetoothManager::class.java)!!.adapter.getRemoteDevice(address)
        shadowOf(device).setBluetoothClass(BluetoothClass(BluetoothClass.Device.Major.UNCATEGORIZED))
        val result = ScanResult(device, ScanRecord.parseFromBytes(TRACKER_RECORD), -60, System.nanoTime())
        val intent = Intent(PendingReceiver.ACTION_SCAN_RESULT)
            .putParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT, arrayListOf(result))
        // The receiver reports at most every five minutes; each batch here counts as a new report.
        DevicesReportManager.backGroundInstance.lastReportTime = 0
        // Calls onReceive directly instead of broadcasting; the idle afterwards runs any
        // main-looper work the receiver posted.
        receiver.onReceive(app, intent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * TRACKER_RECORD is 7 header bytes plus 24 bytes, 31 in all; its leading 0x1E (30) is the
     * length of the bytes that follow it.
     */
    companion object {
        /** Apple (0x004C) manufacturer data of FindMy type 0x12, status 0x10: a lost tracker. */
        private val TRACKER_RECORD = byteArrayOf(
            0x1E, 0xFF.toByte(), 0x4C, 0x00, 0x12, 0x19, 0x10,
        ) + ByteArray(24) { 0x01 }
    }
}
