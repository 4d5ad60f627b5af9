/*
 * Checks the setup checklist on the main screen's Devices tab. The checklist preferences are
 * cleared, and only review_completed is set, before MainActivity starts. The test gathers the text
 * of every Compose root in the window and expects the checklist heading and two task titles. It
 * then taps the hidden-camera task and expects WifiScanActivity to be started.
 */
package com.valrivio.dorvitor.detector.home

import android.content.Context
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.valrivio.dorvitor.detector.App
import com.valrivio.dorvitor.detector.main.startMain
import com.valrivio.dorvitor.detector.securitycheck.find
import com.valrivio.dorvitor.detector.securitycheck.idle
import com.valrivio.dorvitor.detector.ui.activities.MainActivity
import com.valrivio.dorvitor.detector.ui.main.wifi.WifiScanActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChecklistTest {

    /**
     * Gathers the semantics nodes of every Compose root in the window, not just the first, so text
     * from any composed area is found.
     */
    private fun MainActivity.nodes(): List<SemanticsNode> {
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        return window.decorView.find(View::class.java).filterIsInstance<ViewRootForTest>()
            .flatMap { all(it.semanticsOwner.rootSemanticsNode) }
    }

    /**
     * Flattens the text entries of all nodes into one list of strings.
     */
    private fun MainActivity.texts() = nodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    @Test
    fun devicesTabShowsTheChecklistAndATaskTapOpensItsScreen() {
        val app = ApplicationProvider.getApplicationContext<App>()
        // With the review done, no task is locked.
        app.getSharedPreferences("setup_checklist_prefs", Context.MODE_PRIVATE).edit().clear()
            .putBoolean("review_completed", true).commit()
        val activity = startMain()
        idle()

        val texts = activity.texts()
        // The whole list is passed as the message, so a failure shows every text that was on
        // screen.
        assertTrue(texts.toString(), "Get Protected" in texts)
        assertTrue("Complete Your First Scan" in texts)
        assertTrue("Scan for Hidden Cameras" in texts)

        // Clears the activities started during startup, so nextStartedActivity below returns the
        // one started by the tap.
        shadowOf(app).clearNextStartedActivities()
        // Requiring an OnClick action skips nodes that only display the task title.
        activity.nodes().first { n ->
            "Scan for Hidden Cameras" in n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } &&
                n.config.getOrNull(SemanticsActions.OnClick) != null
        }.config[SemanticsActions.OnClick].action!!.invoke()
        idle(1)
        assertEquals(WifiScanActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
