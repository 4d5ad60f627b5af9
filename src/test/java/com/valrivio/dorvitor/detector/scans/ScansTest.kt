/*
 * Runs the Wi-Fi scan and smart-glasses BLE scan activities under Robolectric, with results
 * injected through shadows. The Wi-Fi tests feed five networks through the scan-results broadcast
 * and check which ones are flagged as hidden cameras. They also check that the record is saved
 * with LitePal, that marking a camera safe clears it as a threat, and the Wi-Fi-off path. The
 * glasses test builds adverts by hand, delivers them to the scanner's registered callback and
 * checks that only the glasses device remains once the timed scan ends.
 */
package com.valrivio.dorvitor.detector.scans

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult as BleScanResult
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.attribution.DeviceCategory
import app.ui.status.MarkDeviceSafeAction
import com.valrivio.dorvitor.detector.models.WifiScanItem
import com.valrivio.dorvitor.detector.models.WifiScanRecord
import com.valrivio.dorvitor.detector.ui.main.smartglasses.SmartGlassesScanActivity
import com.valrivio.dorvitor.detector.ui.main.wifi.WifiScanActivity
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowScanResult
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ScansTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Each round advances the main looper by 100 ms and sleeps 5 ms. After 30 s it returns without
     * failing, so the assertion that follows reports the state.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
    }

    @Test
    fun wifiScanFlagsCameraNetworksSavesRecordAndHonoursWhitelist() {
        // Pausing the choreographer keeps frame callbacks from running while the looper is idled.
        ShadowChoreographer.setPaused(true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        @Suppress("DEPRECATION") wifi.setWifiEnabled(true)
        // No results yet: the scan request goes out and waits for the system's broadcast.
        shadowOf(wifi).setScanResults(emptyList())

        val activity = Robolectric.buildActivity(WifiScanActivity::class.java).setup().get()
        val vm = activity.wifiViewModel()
        // With no results yet, the state stays scanning until the broadcast arrives.
        activity.requestScan()
        assertTrue(vm.uiState.value.isScanning)

        // The results go to the Wi-Fi manager the scanner reads.
        shadowOf(vm.wifiHelper.wifiManager).setScanResults(listOf(
            ShadowScanResult.newInstance("IPCAM-4411", "11:22:33:44:55:66", "[ESS]", -45, 2412),
            ShadowScanResult.newInstance("Living Room", "28:57:BE:01:02:03", "[WPA2-PSK-CCMP][ESS]", -35, 2437),
            ShadowScanResult.newInstance("HomeNet", "AA:BB:CC:00:00:01", "[WPA2-PSK-CCMP][ESS]", -60, 2462),
            ShadowScanResult.newInstance("Cafe Guest", "AA:BB:CC:00:00:02", "[WPA2-PSK-CCMP][ESS]", -72, 5180),
            // WPA3-only: the capabilities name RSN and SAE, never WPA.
            ShadowScanResult.newInstance("Upstairs", "AA:BB:CC:00:00:03", "[RSN-SAE-CCMP][ESS]", -45, 5200),
        ))
        // Results must be set before this broadcast, which is what makes the view model read them.
        app.sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION).putExtra(WifiManager.EXTRA_RESULTS_UPDATED, true))
        idleUntil { !vm.uiState.value.isScanning }

        val state = vm.uiState.value
        val bySsid = state.allDevices.associateBy { it.ssid }
        // The state's string is the failure message.
        assertEquals(state.toString(), 5, state.wifiNetworkCount)
        // IPCAM-4411 and Living Room are expected as hidden cameras with a risk level other than
        // SAFE; the other three, including the WPA3-only one, are standard and SAFE.
        for (ssid in listOf("IPCAM-4411", "Living Room")) {
            assertEquals(ssid, DeviceCategory.HIDDEN_CAMERA, bySsid[ssid]!!.category)
            assertNotEquals(ssid, "SAFE", bySsid[ssid]!!.riskLevel)
        }
        for (ssid in listOf("HomeNet", "Cafe Guest", "Upstairs")) {
            assertEquals(ssid, DeviceCategory.STANDARD_NETWORK, bySsid[ssid]!!.category)
            assertEquals(ssid, "SAFE", bySsid[ssid]!!.riskLevel)
        }
        // So both the hidden-camera count and the threat count come to 2.
        assertEquals(2, state.hiddenCameraCount)
        assertEquals(2, state.threatsDetected)

        // The scan record and its items are saved.
        idleUntil { LitePal.count(WifiScanRecord::class.java) > 0 && LitePal.count(WifiScanItem::class.java) >= 5 }
        // single fails if more than one record was saved.
        val record = LitePal.findAll(WifiScanRecord::class.java).single()
        assertEquals(2, record.hiddenCameraCount)
        assertEquals(2, record.threatsDetected)

        // Marking the camera network safe whitelists it: it is no longer counted as a threat.
        val ipcam = bySsid["IPCAM-4411"]!!
        // The safe action is a suspend call, so it is launched in the view model's scope.
        vm.viewModelScope.launch { MarkDeviceSafeAction(vm, ipcam)() }
        // The threat count dropping from 2 to 1 shows that the whitelist took effect.
        idleUntil { vm.uiState.value.threatsDetected == 1 }
        val after = vm.uiState.value.allDevices.single { it.ssid == "IPCAM-4411" }
        assertTrue(after.isWhitelisted)
        assertEquals("SAFE", after.riskLevel)
        assertEquals(1, vm.uiState.value.threatsDetected)
    }

    @Test
    fun wifiScanWithWifiOffEndsWithItsMessage() {
        ShadowChoreographer.setPaused(true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = Robolectric.buildActivity(WifiScanActivity::class.java).setup().get()
        val vm = activity.wifiViewModel()
        // Wi-Fi is switched off on the scanner's own manager, which is restored in finally.
        @Suppress("DEPRECATION") vm.wifiHelper.wifiManager.setWifiEnabled(false)
        try {
            activity.requestScan()
            // The scan must still end, with Wi-Fi reported off, an error set and no devices.
            idleUntil { !vm.uiState.value.isScanning }
            val state = vm.uiState.value
            assertTrue(state.toString(), !state.isWifiEnabled && state.error != null && state.allDevices.isEmpty())
        } finally {
            // The scanner's Wi-Fi manager lives as long as the process.
            @Suppress("DEPRECATION") vm.wifiHelper.wifiManager.setWifiEnabled(true)
        }
    }

    /**
     * Builds advert bytes as length-prefixed records, where each length counts the type byte. The
     * name record's length is therefore the name's byte count plus one. The company id is written
     * low byte first, so 0x01AB becomes 0xAB then 0x01.
     */
    private fun advert(name: String, companyId: Int): ScanRecord {
        val nameBytes = name.toByteArray()
        val bytes = byteArrayOf(2, 0x01, 0x06) +
            byteArrayOf((nameBytes.size + 1).toByte(), 0x09) + nameBytes +
            byteArrayOf(4, 0xFF.toByte(), (companyId and 0xFF).toByte(), (companyId shr 8).toByte(), 0x01)
        // parseFromBytes is not in the public SDK, so it is called by reflection as a static
        // method with a null receiver.
        return ScanRecord::class.java.getMethod("parseFromBytes", ByteArray::class.java).invoke(null, bytes) as ScanRecord
    }

    @Test
    fun glassesScanFlagsGlassesAdvertOnly() {
        ShadowChoreographer.setPaused(true)
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION)
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        // The adapter is enabled so that requestScan can start a BLE scan.
        shadowOf(adapter).setEnabled(true)

        val activity = Robolectric.buildActivity(SmartGlassesScanActivity::class.java).setup().get()
        assertTrue(activity.hasScanPermissions())
        activity.requestScan()
        val vm = activity.scanViewModel()
        assertTrue(vm.state.value.toString(), vm.state.value.isScanning)

        // The devices' names are set on their shadows as well as carried in their adverts.
        val glasses = adapter.getRemoteDevice("C0:11:22:33:44:55")
        shadowOf(glasses).setName("Ray-Ban Meta 0A1B")
        val speaker = adapter.getRemoteDevice("D0:11:22:33:44:66")
        shadowOf(speaker).setName("Kitchen Speaker")
        val scanner = shadowOf(adapter.bluetoothLeScanner)
        val results = listOf(
            BleScanResult(glasses, advert("Ray-Ban Meta 0A1B", 0x01AB), -58, 0L),
            BleScanResult(speaker, advert("Kitchen Speaker", 0x004C), -50, 0L),
        )
        // The adverts arrive through the callback the view model registered with the scanner.
        results.forEach { scanner.addScanResult(it) }
        // The view model registered exactly one callback; single fails otherwise.
        val callback = scanner.scanCallbacks.single()
        // Each result is delivered with callback type 1, the value of
        // ScanSettings.CALLBACK_TYPE_ALL_MATCHES.
        results.forEach { callback.onScanResult(1, it) }

        // The scan stops by itself after 12 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13))
        // Thirteen seconds of looper time pass the 12 s stop, so the scan has completed.
        val state = vm.state.value
        assertTrue(state.hasScanCompleted)
        // Only the glasses address remains, and the speaker advert is left out.
        assertEquals(state.toString(), listOf("C0:11:22:33:44:55"), state.devices.map { it.address })
        // Stopping the scan unregisters the callback.
        assertTrue(scanner.scanCallbacks.isEmpty())
    }
}
