/*
 * Checks the settings entry that seeds sample trackers end to end. MainActivity is started and
 * navigated to the settings fragment, and the action is invoked on it directly. The seeding
 * finishes off the main thread, so the test polls for its completion toast while moving the main
 * looper on. It then checks that exactly three LeDeviceItem rows were added, that the report
 * manager's latest scan holds their three addresses, and that a fresh HomeViewModel reads a
 * breakdown of one in airTags and two in otherTrackers.
 */
package com.valrivio.dorvitor.detector.settings

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.cancelflow.SettingsAction
import app.home.HomeViewModel
import com.valrivio.dorvitor.detector.App
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.main.startMain
import com.valrivio.dorvitor.detector.ui.DevicesReportManager
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem
import com.valrivio.dorvitor.detector.ui.settings.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SampleDataSeedTest {
    @Test
    fun theSeedEntrySavesThreeTrackersThatTheReportAndHomeShow() {
        val app = ApplicationProvider.getApplicationContext<App>()
        val activity = startMain()
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }
        activity.navController!!.navigate(R.id.settingsFragment)
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val fragment = navHost.childFragmentManager.primaryNavigationFragment as SettingsFragment
        // Counted first, so rows already in the database don't change the expected +3.
        val itemsBefore = LitePal.count(LeDeviceItem::class.java)

        SettingsAction(fragment, 2)()
        // The seeding runs on the IO dispatcher and ends with a toast on the main thread.
        val done = "Sample tracker data added! Go back to home screen to see results."
        // Up to 100 rounds of a 20 ms sleep and a 100 ms looper advance, about 2 s of real time;
        // the assertion after the loop fails if the toast never came.
        for (i in 0 until 100) {
            if (ShadowToast.getTextOfLatestToast() == done) break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        assertEquals(done, ShadowToast.getTextOfLatestToast())

        assertEquals(itemsBefore + 3, LitePal.count(LeDeviceItem::class.java))
        // The report reads the latest scan's items; the home reads the stored breakdown.
        val latest = DevicesReportManager.getInstance().itemList.map { it.device.address }.sorted()
        // Sorted so the check doesn't depend on the order in which the report lists them.
        assertEquals(listOf("AA:BB:CC:DD:EE:01", "AA:BB:CC:DD:EE:02", "AA:BB:CC:DD:EE:03"), latest)
        val breakdown = HomeViewModel().readonlyHomeState.value.lastScanBreakdown
        assertEquals(listOf(1, 2, 0), listOf(breakdown.airTags, breakdown.otherTrackers, breakdown.bluetoothDevices))
    }
}
