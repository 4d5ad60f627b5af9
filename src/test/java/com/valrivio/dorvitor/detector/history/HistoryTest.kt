/*
 * Checks that the history screen lists only devices seen within the last day. One scan is stored
 * holding a device last seen a minute ago and another last seen 25 hours ago. MainActivity is
 * opened with the open_history_screen extra, and the test confirms that navigation landed on the
 * history destination. The HistoryFragment's loaded state must show the recent device with its
 * name and risk and leave out the old one.
 */
package com.valrivio.dorvitor.detector.history

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.devicelist.RiskLevel
import com.valrivio.dorvitor.bluetoothlelib.device.BluetoothLeDevice
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.main.startMain
import com.valrivio.dorvitor.detector.ui.activities.MainActivity
import com.valrivio.dorvitor.detector.ui.history.HistoryFragment
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.ScanRecord
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * The argument is in virtual seconds: it runs seconds*5 steps of 200 ms with a short real
     * sleep after each.
     */
    private fun idle(seconds: Long = 2) = repeat((seconds * 5).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(20)
    }

    /** Saves one scan the way HomeViewModel.finishScan does: the record, then the devices, then the items. */
    private fun storeScan(vararg devices: BluetoothLeDevice) {
        // Every item is stored under the bluetooth category, so both devices are judged as plain
        // Bluetooth devices.
        val items = devices.map { LeDeviceItem(it).apply { detectedCategory = "bluetooth" } }
        // The record's time is the moment of storing. Because the record is current, the old
        // device can only be left out because of its own timestamps.
        val record = ScanRecord(System.currentTimeMillis(), items.size)
        record.save()
        LitePal.saveAll(items.map { it.device })
        items.forEach { it.recordId = record.id }
        LitePal.saveAll(items)
    }

    @Test
    fun historyListsDevicesOfTheLast24HoursWithTheirRisk() {
        val now = System.currentTimeMillis()
        val recent = BluetoothLeDevice("AA:BB:CC:00:00:01", null, "Recent tag", 10, 0, "", -60, now - 60_000, -60, now - 60_000, ByteArray(0))
        // Going back 25 hours puts this device one hour outside the 24-hour window.
        val old = BluetoothLeDevice("AA:BB:CC:00:00:02", null, "Old tag", 10, 0, "", -60, now - 25 * 3_600_000L, -60, now - 25 * 3_600_000L, ByteArray(0))
        storeScan(recent, old)

        val intent = Intent(app, MainActivity::class.java).putExtra("open_history_screen", true)
        val activity = startMain(intent)
        idle()
        assertEquals(R.id.hisFragment, activity.navController!!.currentDestination!!.id)

        // Collects fragments at every nesting depth, because the history fragment may sit in a
        // child fragment manager.
        fun all(f: List<Fragment>): List<Fragment> = f + f.flatMap { all(it.childFragmentManager.fragments) }
        val history = all(activity.supportFragmentManager.fragments).filterIsInstance<HistoryFragment>().single()
        val state = history.viewModel.uiState.value
        // isLoading being false shows the load has finished, so the device list read below is
        // complete.
        assertFalse(state.isLoading)
        // -60 dBm is about 1.1 m away: a Bluetooth device that close is a warning.
        assertEquals(RiskLevel.WARNING, state.devices.single { it.id == "AA:BB:CC:00:00:01" }.riskLevel)
        assertEquals("Recent tag", state.devices.single { it.id == "AA:BB:CC:00:00:01" }.name)
        assertFalse(state.devices.any { it.id == "AA:BB:CC:00:00:02" })
    }
}
