/*
 * Drives the protection tab end to end. It launches MainActivity with the onboarding flags set and
 * protection off, then navigates through MainActionHandler to ProtectionFragment. It reads the
 * composed card through its semantics tree and taps the switch. The consent intent that
 * Robolectric returns is answered with RESULT_OK. After that, the VPN service must be started, the
 * stored state enabled and the fragment's view model reporting enabled.
 */
package com.valrivio.dorvitor.detector.vpn

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.detector.background.DeviceCategory
import app.ui.MainActionHandler
import app.vpn.support.TrackingProtectionPrefs
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.activities.MainActivity
import com.valrivio.dorvitor.detector.ui.vpn.ProtectionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowVpnService
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ProtectionTabTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Advances looper time in 200 ms steps, five per second, so the default of 2 runs ten steps
     * rather than one 2 s jump.
     */
    private fun idle(seconds: Long = 2) = repeat((seconds * 5).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }

    /**
     * Flattens the semantics tree depth-first, each node before its children, so lookups can
     * search every node with one list.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::nodes)

    @Test
    fun protectionTabShowsAndTurningItOnAsksConsentThenStartsTheVpnService() {
        ShadowChoreographer.setPaused(true)
        // commit() writes synchronously, so both flags are stored before the activity is built.
        app.getSharedPreferences("app_prefs", 0).edit()
            .putBoolean("onboarding_completed", true).putBoolean("free_scan_reward_active", true).commit()
        TrackingProtectionPrefs.setProtectionEnabled(app, false)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        idle()
        // Routes through the same handler the main screen uses for the PROTECTION category, rather
        // than navigating the controller directly.
        MainActionHandler(activity, 1).invoke(DeviceCategory.PROTECTION)
        idle(1)
        assertEquals(R.id.protectionFragment, activity.navController!!.currentDestination!!.id)
        // ProtectionFragment sits one level down, in another fragment's child manager. single()
        // fails if none or more than one is found.
        val fragment = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<ProtectionFragment>().single()

        // The card is composed: its heading and "Inactive" status are on screen.
        val root = ((fragment.requireView() as ViewGroup).getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode
        // Gathers every Text value from every node, so the card's strings are found however deeply
        // they are nested; the list is printed if the assertion fails.
        val texts = nodes(root).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        assertTrue(texts.toString(), "Protection Status" in texts && "Inactive" in texts)

        // Tapping the switch asks for the VPN consent (Robolectric's prepare answers with an intent).
        nodes(root).single { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle(1)
        // The tap must have started an activity for result; that consent intent is handed back
        // below as the user's answer.
        val consent = shadowOf(activity).nextStartedActivityForResult
        // Consent given: prepare now returns null, and the result starts the service.
        ShadowVpnService.setPrepareResult(null)
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, null)
        idle(1)
        // The started service is matched by its component's class name.
        assertEquals(TrackingProtectionVpnService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertTrue(TrackingProtectionPrefs.getState(app).enabled)
        // The fragment's view model must see the new state too, not only the stored prefs.
        assertTrue(fragment.getViewModel().uiState.value.enabled)
    }
}
