/*
 * Exercises the home screen of MainActivity in four tests: a manual Bluetooth scan fed with three
 * built advertisements, the protection switch, a scan attempted with Bluetooth off, and the home
 * controls that open other activities. HomeFragment is found by searching fragment managers
 * recursively. The Compose UI is driven through its semantics tree: nodes are located by text plus
 * an OnClick action, and the lazy home list is moved with its ScrollToIndex action. The scan test
 * feeds results straight into the callbacks the scanner registered and ends the scan through the
 * view model. It then checks the stored rows, the per-category counts kept in shared preferences,
 * the home state and the streak counter.
 */
package com.valrivio.dorvitor.detector.home

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import app.home.ui.HomeFragmentAction
import com.valrivio.dorvitor.detector.App
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.main.startMain
import com.valrivio.dorvitor.detector.securitycheck.composeFrame
import com.valrivio.dorvitor.detector.securitycheck.find
import com.valrivio.dorvitor.detector.securitycheck.idle
import com.valrivio.dorvitor.detector.ui.activities.MainActivity
import com.valrivio.dorvitor.detector.ui.home.HomeFragment
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem
import com.valrivio.dorvitor.detector.ui.main.wifi.WifiScanActivity
import com.valrivio.dorvitor.detector.ui.report.ReportActivity
import com.valrivio.dorvitor.detector.ui.securitycheck.SecurityCheckActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeScanTest {

    /**
     * Depth-first search through each fragment and then its child manager. It returns the first
     * HomeFragment found, or null if none is hosted anywhere.
     */
    private fun findHome(fm: FragmentManager): HomeFragment? {
        for (f: Fragment in fm.fragments) {
            if (f is HomeFragment) return f
            findHome(f.childFragmentManager)?.let { return it }
        }
        return null
    }

    /** Every node of the Devices tab's semantics tree. */
    private fun MainActivity.nodes(): List<SemanticsNode> {
        // Lists a node followed by all its descendants, and collects the trees of every Compose
        // root in the window.
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        return window.decorView.find(View::class.java).filterIsInstance<ViewRootForTest>().flatMap { all(it.semanticsOwner.rootSemanticsNode) }
    }

    /** Taps the Devices tab's control whose label contains [label], through the semantics tree. */
    private fun MainActivity.click(label: String) {
        // Matches the first node whose text contains the label and that has an OnClick action, so
        // labels with extra text still match. first() fails the test if no such node exists.
        nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.contains(label) } && n.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle(1)
    }

    private fun MainActivity.scrollHome(action: (SemanticsConfiguration) -> Unit) {
        // The first node offering ScrollToIndex is taken as the home list, and the caller decides
        // which index to scroll to. A second of idling then lets the newly shown items compose.
        action(nodes().first { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }.config)
        idle(1)
    }

    @Test
    fun manualScanClassifiesAndSavesATracker() {
        val app = ApplicationProvider.getApplicationContext<App>()
        // Reports BLE support and turns the shadow adapter on, so that the scan can start once the
        // button is tapped.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
        adapter.enable()

        // The bottom bar animates without end: the clock moves in steps instead of idling.
        val activity = startMain()
        // Ten 200 ms steps, two seconds of looper time, without calling the shared idle helper.
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }
        val home = findHome(activity.supportFragmentManager)
        assertNotNull("home fragment shown", home)

        // Other tests in this JVM may have stored rows already.
        val before = LitePal.findAll(LeDeviceItem::class.java).size
        // The Scan button asks for the scan permissions; granted ones start the scan at once.
        shadowOf(app).grantPermissions(
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT",
        )
        activity.click("Start scan")
        // The scan is already running right after the tap, with no permission prompt in between.
        assertTrue(home!!.homeViewModel.isScanning())

        // An Apple Find My advertisement of the tracker kind: 4C 00, type 12 19, status 10; a tracker
        // with the FEED service data; a plain device with another maker's data (E0 00).
        val adverts = mapOf(
            "11:22:33:44:55:66" to byteArrayOf(0x1E, 0xFF.toByte(), 0x4C, 0x00, 0x12, 0x19, 0x10) + ByteArray(24),
            "11:22:33:44:55:77" to byteArrayOf(0x02, 0x01, 0x06, 0x05, 0x16, 0xED.toByte(), 0xFE.toByte(), 0x01, 0x02),
            "11:22:33:44:55:88" to byteArrayOf(0x02, 0x01, 0x06, 0x05, 0xFF.toByte(), 0xE0.toByte(), 0x00, 0x01, 0x02),
        )
        // Exactly one scanner callback must be registered, so each result below reaches the scan
        // once.
        val callbacks = shadowOf(adapter.bluetoothLeScanner).scanCallbacks
        assertEquals(1, callbacks.size)
        for ((address, bytes) in adverts) {
            // ScanRecord.parseFromBytes is hidden from the public SDK, so it is reached by
            // reflection. It turns the raw advertisement bytes into a ScanRecord.
            val record = ScanRecord::class.java.getMethod("parseFromBytes", ByteArray::class.java)
                .invoke(null, bytes) as ScanRecord
            // Every result reports -60 dBm with timestamp 0. The 1 passed to onScanResult is the
            // callback type CALLBACK_TYPE_ALL_MATCHES.
            val result = ScanResult(adapter.getRemoteDevice(address), record, -60, 0L)
            callbacks.forEach { it.onScanResult(1, result) }
        }
        // The real sleep gives result handling off the main thread time to post its work, and the
        // looper step then runs that work.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

        // Ending the scan stores the devices and writes the breakdown counts that are checked
        // next.
        home.homeViewModel.finishScan()
        val items = LitePal.findAll(LeDeviceItem::class.java)
        // Exactly three new rows, one per advertisement.
        assertEquals(before + 3, items.size)
        // The last three rows belong to this scan. Sorting makes the check independent of the
        // order in which they were saved.
        assertEquals(listOf("airtags", "bluetooth", "trackers"), items.takeLast(3).map { it.detectedCategory }.sorted())
        val counts = app.getSharedPreferences("Trump", Context.MODE_PRIVATE)
        assertEquals(1, counts.getInt("home_last_breakdown_airtags", 0))
        assertEquals(1, counts.getInt("home_last_breakdown_other_trackers", 0))
        assertEquals(1, counts.getInt("home_last_breakdown_bluetooth", 0))
        val breakdown = home.homeViewModel.readonlyHomeState.value.lastScanBreakdown
        assertEquals(listOf(1, 1, 1), listOf(breakdown.airTags, breakdown.otherTrackers, breakdown.bluetoothDevices))
        // The rebuild right after the scan already holds its time.
        assertEquals(counts.getLong("home_last_scan_timestamp", 0), home.homeViewModel.readonlyHomeState.value.lastScanTimestamp)
        // The fourth tile opens the whole list and shows its count.
        idle(); composeFrame()
        activity.scrollHome { it[SemanticsActions.ScrollToIndex].action!!.invoke(1) }
        val tile = activity.nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.contains(app.getString(R.string.home_group_all)) } }
        // The all-devices tile must show 3, the number of devices in this scan's breakdown.
        assertTrue(tile.config[SemanticsProperties.Text].any { it.text == "3" })
        // The saved scan makes today a day of the security streak, which the streak widget reads.
        repeat(50) { if (counts.getInt("security_streak_completed_days", 0) == 0) Thread.sleep(100) }
        assertEquals(1, counts.getInt("security_streak_completed_days", 0))
    }

    @Test
    fun protectionLabelFollowsTheSwitchAtOnce() {
        val activity = startMain()
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }
        val home = findHome(activity.supportFragmentManager)!!
        // Enabling and then disabling must change isMonitoring immediately, with no idling between
        // the calls and the checks.
        home.backgroundProtectionFlow.enableProtection()
        assertTrue(home.homeViewModel.readonlyHomeState.value.isMonitoring)
        home.backgroundProtectionFlow.disableProtection()
        assertFalse(home.homeViewModel.readonlyHomeState.value.isMonitoring)

        // With every permission still held, the home badge turns protection straight back on.
        shadowOf(activity.application).grantPermissions(
            "android.permission.POST_NOTIFICATIONS", "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT",
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION",
        )
        // Code 1 selects that badge action. The state is checked straight after the call, so the
        // change must take effect synchronously.
        HomeFragmentAction(home, 1).invoke()
        assertTrue(home.homeViewModel.readonlyHomeState.value.isMonitoring)
    }

    @Test
    fun scanWithBluetoothOffAsksToEnableIt() {
        val app = ApplicationProvider.getApplicationContext<App>()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        // With the adapter off, the Scan button must ask for Bluetooth instead of scanning.
        app.getSystemService(BluetoothManager::class.java)!!.adapter.disable()
        shadowOf(app).grantPermissions(
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT",
        )
        val activity = startMain()
        idle()
        activity.click("Start scan")
        // No scan starts. Instead, the activity must start the enable request with request code
        // 2001 and show the toast checked below.
        assertFalse(findHome(activity.supportFragmentManager)!!.homeViewModel.isScanning())
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.action)
        assertEquals(2001, request.requestCode)
        assertEquals("Please enable Bluetooth to scan for trackers", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun homeControlsOpenSecurityCheckWifiScanAndTheCategoryReport() {
        val app = ApplicationProvider.getApplicationContext<App>()
        val activity = startMain()
        idle()
        // Clears the activities started during startup, so each nextStartedActivity below returns
        // the one started by the tap before it.
        shadowOf(app).clearNextStartedActivities()
        activity.click(app.getString(R.string.home_security_check))
        assertEquals(SecurityCheckActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // The home's cards are a lazy list: it is scrolled to the group tiles (item 1), then to
        // its end, the Wi-Fi card. The report opens once the view model's finishing job has run on IO.
        activity.scrollHome { it[SemanticsActions.ScrollToIndex].action!!.invoke(1) }
        activity.click(app.getString(R.string.home_group_second))
        // The real sleep gives that job time on its own thread, and the idle then runs what it
        // posted.
        Thread.sleep(300)
        idle(1)
        val report = shadowOf(app).nextStartedActivity
        assertEquals(ReportActivity::class.java.name, report.component!!.className)
        // The second group tile opens the report for the trackers category.
        assertEquals("trackers", report.getStringExtra("extra_device_category"))
        // The last index is the first that the list accepts, counting down (the tip card may be absent).
        activity.scrollHome { c -> (9 downTo 0).first { runCatching { c[SemanticsActions.ScrollToIndex].action!!.invoke(it) }.isSuccess } }
        activity.click("Scan for Hidden Cameras")
        assertEquals(WifiScanActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
