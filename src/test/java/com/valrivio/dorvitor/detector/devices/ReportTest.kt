/*
 * Checks that ReportActivity, opened with a device category extra, builds its report from a scan
 * that exists only in the database. Two devices of different categories are stored under one
 * ScanRecord, and the manager's in-memory list is cleared. After the looper has run, the
 * ReportFragment's state must name the category and list only the tracker. Its summary total must
 * still count both devices.
 */
package com.valrivio.dorvitor.detector.devices

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.valrivio.dorvitor.bluetoothlelib.device.BluetoothLeDevice
import com.valrivio.dorvitor.detector.ui.DevicesReportManager
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.ScanRecord
import com.valrivio.dorvitor.detector.ui.report.ReportActivity
import com.valrivio.dorvitor.detector.ui.report.ReportFragment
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
class ReportTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun reportOfTheStoredScanListsItsDevicesOfTheCategory() {
        val now = System.currentTimeMillis()
        val tracker = BluetoothLeDevice("AA:BB:CC:00:20:01", null, "Tag", 10, 0, "", -60, now, -60, now, ByteArray(0))
        val plain = BluetoothLeDevice("AA:BB:CC:00:20:02", null, "Speaker", 10, 0, "", -90, now, -90, now, ByteArray(0))
        // Stored the way HomeViewModel.finishScan stores a scan; nothing is held in memory.
        val items = listOf(LeDeviceItem(tracker).apply { detectedCategory = "trackers" }, LeDeviceItem(plain).apply { detectedCategory = "bluetooth" })
        // The record is saved first so it has an id. The devices are saved before the items, and
        // each item takes the record's id as its recordId.
        val record = ScanRecord(now, items.size)
        record.save()
        LitePal.saveAll(items.map { it.device })
        items.forEach { it.recordId = record.id }
        LitePal.saveAll(items)
        DevicesReportManager.getInstance().updateItemList(ArrayList(), false)

        ShadowChoreographer.setPaused(true)
        // As the Home category card (ReportLauncher) opens it.
        val intent = Intent(app, ReportActivity::class.java).putExtra("extra_device_category", "trackers")
        val activity = Robolectric.buildActivity(ReportActivity::class.java, intent).setup().get()
        // Runs ten 200 ms steps of looper time with real sleeps between them, so the fragment's
        // loading on other threads finishes before its state is read.
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(20) }

        // single() also fails the test if the activity hosts no ReportFragment or more than one.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ReportFragment>().single()
        val shown = fragment.viewModel.state.value
        assertEquals("trackers", shown.category.value)
        assertEquals(listOf("AA:BB:CC:00:20:01"), shown.devices.map { it.id })
        // The total counts every device of the scan, not only those in the category shown.
        assertEquals(2, shown.summary.total)
    }
}
