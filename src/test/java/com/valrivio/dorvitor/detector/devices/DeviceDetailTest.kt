/*
 * Checks the device detail screen. One device is placed in DevicesReportManager as the current
 * item, ReportDetailActivity is opened, and the test waits until the fragment's UI state has
 * resolved the maker name. It then fires the same detail action twice. The first call must mark
 * the device ignored both in the UI state and in the stored ignore_devices string, and the second
 * must undo both. The current item and the warning flag are written before the activity is built,
 * so they are already in place when the screen sets itself up.
 */
package com.valrivio.dorvitor.detector.devices

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.attribution.PrefsUtils
import app.detector.screen.DeviceDetailFragment
import app.detector.screen.DeviceDetailsAction
import com.valrivio.dorvitor.bluetoothlelib.device.BluetoothLeDevice
import com.valrivio.dorvitor.detector.ui.DevicesReportManager
import com.valrivio.dorvitor.detector.ui.detail.ReportDetailActivity
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DeviceDetailTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Moves the paused main looper forward 200 ms ten times, about two seconds of virtual time.
     * The short real sleeps between steps let background threads post their results back.
     */
    private fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(30) }

    @Test
    fun detailShowsMakerFromCompanyTableAndIgnoreThenUnIgnoreIsStored() {
        val now = System.currentTimeMillis()
        // Manufacturer id 6 is "Microsoft" in assets/company.csv; the scan left no company name.
        val device = BluetoothLeDevice("AA:BB:CC:00:20:01", null, "Mouse", 10, 0, "", -60, now, -60, now, ByteArray(0), null, null, 6)
        DevicesReportManager.getInstance().currentItem = LeDeviceItem(device)
        // The one-time ignore warning was already shown.
        app.getSharedPreferences("Trump", Context.MODE_PRIVATE).edit().putBoolean("not_show_warn_ignore", true).commit()

        // As on a device, unbinding a connection that is not bound throws (the screen catches it).
        shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(true)
        // With the choreographer paused, frame callbacks run only when the looper clock is
        // advanced by the idle helper.
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(ReportDetailActivity::class.java, Intent(app, ReportDetailActivity::class.java)).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(0x7f0a0199) as DeviceDetailFragment
        var tries = 0
        // The maker name arrives asynchronously, so this polls for at most 20 idle rounds (about
        // 40 s of looper time). If the name never comes, the assertion below reports it.
        while (fragment.uiState!!.value.manufacturer != "Microsoft" && tries++ < 20) idle()
        assertEquals("Microsoft", fragment.uiState!!.value.manufacturer)
        assertFalse(fragment.uiState!!.value.isIgnored)

        // Code 2 selects the ignore action. On a device that is not yet ignored, it adds the
        // device's address to the stored list.
        DeviceDetailsAction(2, fragment).invoke()
        assertTrue(fragment.uiState!!.value.isIgnored)
        assertTrue(PrefsUtils.getString2(app, "ignore_devices", "").contains("AA:BB:CC:00:20:01"))

        // The same action invoked a second time removes the address, so this one code toggles the
        // state.
        DeviceDetailsAction(2, fragment).invoke()
        assertFalse(fragment.uiState!!.value.isIgnored)
        assertFalse(PrefsUtils.getString2(app, "ignore_devices", "").contains("AA:BB:CC:00:20:01"))
    }
}
