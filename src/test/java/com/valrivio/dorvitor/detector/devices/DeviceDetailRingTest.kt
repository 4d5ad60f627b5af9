/*
 * Checks the detail screen's play-sound action: a device becomes the current report item, and the
 * sound service is bound to the screen through the shadow application. Invoking the action makes
 * the service open a GATT link. The test then supplies the tag's sound characteristic and a
 * connection, and expects the play command to be written and the screen state to show the sound
 * playing.
 */
package com.valrivio.dorvitor.detector.devices

import android.app.Application
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.detector.screen.DeviceDetailFragment
import app.detector.screen.DeviceDetailsAction
import com.valrivio.dorvitor.bluetoothlelib.device.BluetoothLeDevice
import com.valrivio.dorvitor.detector.services.BluetoothLeSoundService
import com.valrivio.dorvitor.detector.ui.DevicesReportManager
import com.valrivio.dorvitor.detector.ui.detail.ReportDetailActivity
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DeviceDetailRingTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    @Test
    fun playSoundConnectsAndWritesThePlayCommand() {
        val now = System.currentTimeMillis()
        val address = "AA:BB:CC:00:30:01"
        // The item is placed in currentItem before the activity is built; its address is the one
        // the connection event names later.
        DevicesReportManager.getInstance().currentItem =
            LeDeviceItem(BluetoothLeDevice(address, null, "Tag", 10, 0, "", -60, now, -60, now, ByteArray(0)))
        // The bound service, as the system would hand it to the detail screen's connection.
        val service = Robolectric.setupService(BluetoothLeSoundService::class.java)
        // Binding this component now returns the real service's binder, so the test can read
        // service.gatt afterwards.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, BluetoothLeSoundService::class.java), service.onBind(Intent()))

        // As on a device, unbinding a connection that is not bound throws (the screen catches it).
        shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(true)
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(ReportDetailActivity::class.java, Intent(app, ReportDetailActivity::class.java)).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(0x7f0a0199) as DeviceDetailFragment
        idle()

        // Invoking the action with the fragment must leave a GATT object on the service.
        DeviceDetailsAction(1, fragment).invoke()
        idle()
        val gatt = service.gatt
        assertNotNull(gatt)
        // The tag offers its sound characteristic; then the link comes up.
        val sound = BluetoothGattService(BluetoothLeSoundService.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        sound.addCharacteristic(BluetoothGattCharacteristic(BluetoothLeSoundService.CHARACTERISTIC_UUID,
            BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE))
        // Offers the characteristic under the service's own UUIDs, writable.
        shadowOf(gatt).addDiscoverableService(sound)
        shadowOf(gatt).notifyConnection(address)
        idle()

        // latestWrittenBytes holds only the last write, so the play command must be the final
        // bytes written.
        assertArrayEquals(BluetoothLeSoundService.PLAY_COMMAND, shadowOf(gatt).latestWrittenBytes)
        // ACTION_GATT_PLAYING reached the screen through its receiver.
        assertEquals(true, fragment.uiState!!.value.isSoundPlaying)
    }
}
