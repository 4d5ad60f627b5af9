/*
 * Tests the onboarding Bluetooth LE scan screen end to end under Robolectric. It declares LE
 * support, turns the adapter on and grants the scan and location permissions before starting
 * onboarding. It then starts the scan through the Compose "Start scan" action and takes the single
 * callback registered on the shadow scanner. It feeds that callback synthetic scan results and
 * checks the device and tracker counters, then moves the clock on until the scan stops and
 * Continue leads to MainActivity.
 */
package com.valrivio.dorvitor.detector.onboarding

import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.pm.PackageManager
import android.os.Looper
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.valrivio.dorvitor.detector.App
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.activities.MainActivity
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingModernScanFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ModernScanTest {
    /**
     * Each step is 200 ms, so the default of 5 is 1 s and idle(130) is 26 s.
     */
    private fun idle(steps: Int = 5) = repeat(steps) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }

    private fun root(fragment: Fragment) =
        ((fragment.requireView() as ComposeView).getChildAt(0) as RootForTest).semanticsOwner.rootSemanticsNode

    @Test
    fun scanCountsDevicesAndTrackersThenContinues() {
        val app = ApplicationProvider.getApplicationContext<App>()
        // The screen is meant to see a device with Bluetooth LE support.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
        adapter.enable()
        shadowOf(app).grantPermissions(
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.BLUETOOTH_SCAN",
            "android.permission.BLUETOOTH_CONNECT", "android.permission.ACCESS_COARSE_LOCATION",
        )
        val activity = startOnboarding()
        activity.navController.navigate(R.id.onboardingModernScanFragment); idle()
        val scan = current(activity)
        assertTrue(scan is OnboardingModernScanFragment)

        find(root(scan), "Start scan")!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle(1)
        // Starting the scan must register exactly one callback with the shadow scanner.
        val callbacks = shadowOf(adapter.bluetoothLeScanner).scanCallbacks
        assertEquals(1, callbacks.size)
        // An Apple Find My advertisement of the tracker kind, and a plain device (maker E0 00), each
        // seen twice.
        val adverts = mapOf(
            "11:22:33:44:55:66" to byteArrayOf(0x1E, 0xFF.toByte(), 0x4C, 0x00, 0x12, 0x19, 0x10) + ByteArray(24),
            "11:22:33:44:55:88" to byteArrayOf(0x02, 0x01, 0x06, 0x05, 0xFF.toByte(), 0xE0.toByte(), 0x00, 0x01, 0x02),
        )
        // Both adverts are sent twice, yet the counter shows 2 devices, so a repeated address is
        // counted once.
        repeat(2) {
            for ((address, bytes) in adverts) {
                // ScanRecord.parseFromBytes is called reflectively to build a record from raw
                // advertising bytes.
                val record = ScanRecord::class.java.getMethod("parseFromBytes", ByteArray::class.java)
                    .invoke(null, bytes) as ScanRecord
                // Each result carries an RSSI of -60 and a timestamp of 0.
                val result = ScanResult(adapter.getRemoteDevice(address), record, -60, 0L)
                // The callback list is copied first, so a callback that unregisters meanwhile does
                // not disturb the loop.
                callbacks.toList().forEach { it.onScanResult(1, result) }
            }
        }
        idle(1)
        assertNotNull(find(root(scan), "Devices found: 2"))
        assertNotNull(find(root(scan), "Trackers found: 1"))
        // "Scanning…" still shows, so the scan has not yet stopped.
        assertNotNull(find(root(scan), "Scanning…"))

        // After 25 s the scan stops and the button continues out of onboarding.
        idle(130)
        // An empty callback list means the screen stopped its scan.
        assertTrue(shadowOf(adapter.bluetoothLeScanner).scanCallbacks.isEmpty())
        find(root(scan), "Continue")!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle(1)
        // Continue opens MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
