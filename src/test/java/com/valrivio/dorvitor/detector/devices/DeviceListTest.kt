/*
 * Stores one finished scan in the LitePal database with two devices, tagged trackers and
 * bluetooth. It then opens DeviceListActivity once per category and checks what its view model
 * derives from the stored rows. The manager's in-memory list is emptied first, so the screen can
 * only reach the devices through the database. The trackers category must show only the tracker,
 * with its risk, estimated distance and last-seen time. The total category must list both devices
 * and count one of each kind in its summary.
 */
package com.valrivio.dorvitor.detector.devices

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.devicelist.RiskLevel
import com.valrivio.dorvitor.bluetoothlelib.device.BluetoothLeDevice
import com.valrivio.dorvitor.detector.ui.DevicesReportManager
import com.valrivio.dorvitor.detector.ui.devicelist.DeviceListActivity
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.ScanRecord
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DeviceListTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Runs ten 200 ms steps of looper time, two seconds in all. The real sleeps between steps let
     * loading done on other threads post back.
     */
    private fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(20) }

    @Test
    fun storedScanIsListedByCategoryWithRiskAndDistance() {
        val now = System.currentTimeMillis()
        // The tracker was first seen a minute before this scan.
        val tracker = BluetoothLeDevice("AA:BB:CC:00:10:01", null, "Tag", 10, 0, "", -60, now - 60_000, -60, now, ByteArray(0))
        val plain = BluetoothLeDevice("AA:BB:CC:00:10:02", null, "Speaker", 10, 0, "", -90, now, -90, now, ByteArray(0))
        // Saved the way HomeViewModel.finishScan saves a scan: the record, the devices, the items.
        val items = listOf(LeDeviceItem(tracker).apply { detectedCategory = "trackers" }, LeDeviceItem(plain).apply { detectedCategory = "bluetooth" })
        // The record is saved first so that it gets an id. The devices are saved before the items
        // that refer to them. Each item's recordId is set from the record's id before the items
        // are saved.
        val record = ScanRecord(now, items.size)
        record.save()
        LitePal.saveAll(items.map { it.device })
        items.forEach { it.recordId = record.id }
        LitePal.saveAll(items)
        // Replaces the manager's in-memory item list with an empty one, leaving the stored rows as
        // the only source.
        DevicesReportManager.getInstance().updateItemList(ArrayList(), false)

        ShadowChoreographer.setPaused(true)
        // Each call builds a fresh activity for one category extra. It then idles two seconds of
        // looper time so the view model can load before its state is read.
        fun open(category: String): DeviceListActivity {
            val intent = Intent(app, DeviceListActivity::class.java).putExtra("extra_category", category)
            return Robolectric.buildActivity(DeviceListActivity::class.java, intent).setup().get().also { idle() }
        }

        val trackers = open("trackers").viewModel.state.value
        val shown = trackers.devices.single()
        assertEquals("AA:BB:CC:00:10:01", shown.id)
        // -60 dBm is about 1.1 m away: a tracker that close and not yet judged is a warning.
        assertEquals(RiskLevel.WARNING, shown.riskLevel)
        assertEquals(1.1, shown.distance, 0.05)
        // lastSeen is the device's later timestamp, now, and not the first sighting a minute
        // earlier.
        assertEquals(now, shown.lastSeen)

        val all = open("total").viewModel.state.value
        val speaker = all.devices.single { it.id == "AA:BB:CC:00:10:02" }
        // -90 dBm is about 17 m away: a plain Bluetooth device that far is safe.
        assertEquals(RiskLevel.SAFE, speaker.riskLevel)
        assertEquals(17.4, speaker.distance, 0.1)
        // The summary counts follow the categories stored with the items, and this scan has one of
        // each.
        assertEquals(1, all.summary.totalTrackers)
        assertEquals(1, all.summary.totalBluetooth)
    }
}
