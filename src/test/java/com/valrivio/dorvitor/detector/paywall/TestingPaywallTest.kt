/*
 * Starts the main activity, opens settings and runs settings action 12, which shows a
 * PlacementPaywallFragment dialog tagged testing_paywall. The test checks that the paywall has
 * loaded, clicks its close button and checks that the dialog is gone. This file has its own idle
 * helper instead of the onboarding one.
 */
package com.valrivio.dorvitor.detector.paywall

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.cancelflow.PlacementPaywallFragment
import app.cancelflow.SettingsAction
import com.adapty.ui.AdaptyPaywallView
import com.valrivio.dorvitor.detector.App
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.main.startMain
import com.valrivio.dorvitor.detector.ui.settings.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TestingPaywallTest {
    @Test
    fun settingsEntry12ShowsThePlacementPaywallWhichClosesOnItsCloseAction() {
        val app = ApplicationProvider.getApplicationContext<App>()
        val activity = startMain()
        idle()
        activity.navController!!.navigate(R.id.settingsFragment)
        idle()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // After the navigate call, settings is the nav host's primary navigation fragment.
        val settings = navHost.childFragmentManager.primaryNavigationFragment as SettingsFragment

        // SettingsAction is built with the fragment and entry number 12, then invoked.
        SettingsAction(settings, 12)()
        idle()

        // The dialog sits in the settings fragment's parent manager under the tag testing_paywall;
        // the cast fails if it is absent.
        val dialog = settings.parentFragmentManager.findFragmentByTag("testing_paywall") as PlacementPaywallFragment
        assertTrue(dialog.requireDialog().isShowing)
        // The placement's paywall was served: the loading view is hidden and the paywall rendered.
        assertEquals(View.GONE, dialog.loadingView!!.visibility)
        // The first child of the dialog's container must be the rendered paywall view.
        val paywallView = dialog.container!!.getChildAt(0) as AdaptyPaywallView
        // Its close action reaches PaywallEventListener, which dismisses the dialog.
        val column = paywallView.getChildAt(0) as ViewGroup
        (column.getChildAt(column.childCount - 1) as Button).performClick()
        idle()
        assertNull(settings.parentFragmentManager.findFragmentByTag("testing_paywall"))
    }

    /**
     * Five rounds of 200 ms advance the main looper by one second in total.
     */
    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }
}
