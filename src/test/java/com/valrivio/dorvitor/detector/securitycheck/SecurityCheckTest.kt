/*
 * Checks the security check screen's verdict when one stored tracker was seen at two places. The
 * stored sightings are either the advertisement that trackerSighting builds or a SmartTag
 * advertisement read back from the database. Either way the screen must show the moving-tracker
 * warning and a row labeled with the tracker's kind. Scans are stored with the shared helpers, the
 * activity is opened and idled, and texts are read from the Compose semantics tree. The first test
 * also follows the devices button to the device list with the total category.
 */
package com.valrivio.dorvitor.detector.securitycheck

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.valrivio.dorvitor.bluetoothlelib.device.BluetoothLeDevice
import com.valrivio.dorvitor.bluetoothlelib.util.ByteUtils
import com.valrivio.dorvitor.detector.ui.devicelist.DeviceListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SecurityCheckTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun trackerThatMovedWithTheUserIsDangerAndListed() {
        val now = System.currentTimeMillis()
        // Two scans of one unpaired tracker, about 220 m apart.
        storeScan(trackerSighting("AA:BB:CC:00:20:01", now - 2 * 3_600_000L, 52.5200, 13.4050))
        storeScan(trackerSighting("AA:BB:CC:00:20:01", now - 600_000L, 52.5220, 13.4050))

        val activity = openSecurityCheck(app)
        val texts = activity.texts()
        assertTrue(texts.toString(), "A tracker moved with you" in texts)
        // Rows are matched only by the " · Tracker · " segment, so the rest of the row text may
        // vary.
        assertTrue(texts.toString(), texts.any { it.contains(" · Tracker · ") })

        activity.click("View devices")
        val started = shadowOf(app).nextStartedActivity
        assertEquals(DeviceListActivity::class.java.name, started.component!!.className)
        assertEquals("total", started.getStringExtra("extra_category"))
    }

    @Test
    fun storedSmartTagThatMovedWithTheUserIsCounted() {
        val now = System.currentTimeMillis()
        // A SmartTag's advertisement: service data of FD5A; read back from the database it still classifies.
        val bytes = byteArrayOf(0x02, 0x01, 0x06, 0x05, 0x16, 0x5A, 0xFD.toByte(), 0x01, 0x02)
        // Same address both times; only time and latitude differ, 0.002° apart, as in the first
        // test.
        fun sighting(time: Long, lat: Double) = BluetoothLeDevice("AA:BB:CC:00:30:01", null, "Galaxy SmartTag", 10, 0,
            ByteUtils.byteArrayToHexString(bytes), -60, time, -60, time, bytes, lat, 13.4050)
        storeScan(sighting(now - 2 * 3_600_000L, 52.5200))
        storeScan(sighting(now - 600_000L, 52.5220))

        val texts = openSecurityCheck(app).texts()
        assertTrue(texts.toString(), "A tracker moved with you" in texts)
        assertTrue(texts.toString(), texts.any { it.contains(" · SmartTag · ") })
    }
}
