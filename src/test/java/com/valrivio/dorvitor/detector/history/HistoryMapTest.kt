/*
 * Stores two sightings of the same tracker, an hour old and a minute old, at different
 * coordinates, then opens MainActivity straight onto the history screen. The test taps that
 * device's row through the Compose semantics tree and checks that a ReportDetailActivity intent
 * was started. It then builds that activity from the captured intent. Once the detail fragment's
 * state holds both sightings, the osmdroid MapView in the window must carry one Polyline whose
 * points are exactly the two stored positions. storeScan, trackerSighting, find and idle come from
 * the securitycheck test package.
 */
package com.valrivio.dorvitor.detector.history

import android.app.Application
import android.content.Intent
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.detector.screen.DeviceDetailFragment
import com.valrivio.dorvitor.detector.main.startMain
import com.valrivio.dorvitor.detector.securitycheck.find
import com.valrivio.dorvitor.detector.securitycheck.idle
import com.valrivio.dorvitor.detector.securitycheck.storeScan
import com.valrivio.dorvitor.detector.securitycheck.trackerSighting
import com.valrivio.dorvitor.detector.ui.activities.MainActivity
import com.valrivio.dorvitor.detector.ui.detail.ReportDetailActivity
import com.valrivio.dorvitor.detector.ui.history.HistoryFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Polyline
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HistoryMapTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun aHistoryRowOpensTheDeviceWithItsSightingsAsAPathOnTheMap() {
        val now = System.currentTimeMillis()
        // Each call stores a separate scan of the same address. The detail state below waits until
        // it holds two history entries.
        storeScan(trackerSighting("AA:BB:CC:00:40:01", now - 3_600_000L, 48.8566, 2.3522))
        storeScan(trackerSighting("AA:BB:CC:00:40:01", now - 60_000L, 48.8600, 2.3600))
        val intent = Intent(app, MainActivity::class.java).putExtra("open_history_screen", true)
        val activity = startMain(intent)
        idle()
        // Collects fragments at every nesting depth, so the history fragment is found wherever it
        // is hosted.
        fun all(f: List<Fragment>): List<Fragment> = f + f.flatMap { all(it.childFragmentManager.fragments) }
        val history = all(activity.supportFragmentManager.fragments).filterIsInstance<HistoryFragment>().single()
        // The row is found by the name the view model gives the device, read from its state rather
        // than assumed.
        val name = history.viewModel.uiState.value.devices.first { it.id == "AA:BB:CC:00:40:01" }.name

        // Tap the device's row.
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        val root = history.requireView().find(View::class.java).filterIsInstance<ViewRootForTest>().first()
        // The row is the node that has an OnClick action and a text starting with that name; the
        // text may go on after the name.
        all(root.semanticsOwner.rootSemanticsNode).first { n ->
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.startsWith(name) } &&
                n.config.getOrNull(SemanticsActions.OnClick) != null
        }.config[SemanticsActions.OnClick].action!!.invoke()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(ReportDetailActivity::class.java.name, started.component!!.className)

        // As on a device, unbinding a connection that is not bound throws (the detail screen catches it).
        shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(true)
        // Building the activity from the captured intent gives the detail screen the same extras
        // the row set.
        val detail = Robolectric.buildActivity(ReportDetailActivity::class.java, started).setup().get()
        val fragment = detail.supportFragmentManager.findFragmentById(0x7f0a0199) as DeviceDetailFragment
        var tries = 0
        // Polls for at most 20 one-second idles until both sightings are loaded. One more second
        // then lets the views catch up with that state.
        while (fragment.uiState!!.value.deviceHistory.size < 2 && tries++ < 20) idle(1)
        idle(1)
        val map = detail.window.decorView.find(MapView::class.java).single()
        // No tiles from the network in a test.
        map.setUseDataConnection(false)
        // single() requires exactly one path overlay on the map.
        val line = map.overlays.filterIsInstance<Polyline>().single()
        // The points are compared as sets, so their order in the path does not matter. 48.8600 and
        // 48.86 are the same Double.
        assertEquals(setOf(48.8566 to 2.3522, 48.86 to 2.36), line.actualPoints.map { it.latitude to it.longitude }.toSet())
    }
}
