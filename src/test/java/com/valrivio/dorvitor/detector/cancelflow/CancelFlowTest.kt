/*
 * Opens MainActivity as a pro user with the trial-renewal extra and expects the cancel-flow
 * discount destination, whose retention paywall lists a weekly and an annual plan. Tapping the
 * weekly call to action starts a purchase that does not complete. The screen must then stay where
 * it is, restore its button and queue a purchase-cancelled analytics event tagged with the weekly
 * plan.
 */
package com.valrivio.dorvitor.detector.cancelflow

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.attribution.AnalyticsManager
import com.google.android.material.button.MaterialButton
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.main.startMain
import com.valrivio.dorvitor.detector.ui.activities.MainActivity
import com.valrivio.dorvitor.detector.ui.settings.CancelFlowRetentionPaywallFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CancelFlowTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Each second is five steps of 200 ms of looper time, so the default of 2 runs 10 steps.
     */
    private fun idle(seconds: Long = 2) = repeat((seconds * 5).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }

    private fun startProUser(intent: Intent): MainActivity {
        val activity = startMain(intent)
        idle()
        return activity
    }

    /**
     * Depth-first list of a view and all its descendants, root first, so lookups can search a
     * whole screen by id or type.
     */
    private fun View.allViews(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).allViews() } } ?: emptyList())

    @Test
    fun trialRenewalNotificationOpensTheOfferWithWeeklyAndAnnualAndAPurchaseEndsUnpaid() {
        val activity = startProUser(Intent(app, MainActivity::class.java).putExtra("open_trial_renewal_options", true))
        assertEquals(R.id.cancelFlowDiscountFragment, activity.navController!!.currentDestination!!.id)
        // The paywall sits inside the navigation host, so it is searched among the child fragments
        // of the activity's top-level fragments; single() fails unless exactly one matches.
        val offer = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<CancelFlowRetentionPaywallFragment>().single()
        val views = offer.requireView().allViews()
        val plans = views.filter { it.id == R.id.planCardTitle }.map { (it as TextView).text.toString() }
        assertEquals(listOf("Weekly - \$6.99", "Annual - \$39.99"), plans)
        // Matches the button by its visible label; single() also fails if a second button carries
        // the same text.
        val cta = views.filterIsInstance<MaterialButton>().single { it.text == "Switch to weekly" }
        AnalyticsManager.posthogEnabled = false
        cta.performClick()
        idle(1)
        // The stand-in store sells nothing: the user stays on the offer, free to try again.
        assertEquals(R.id.cancelFlowDiscountFragment, activity.navController!!.currentDestination!!.id)
        assertTrue(cta.isEnabled)
        assertEquals("Switch to weekly", cta.text.toString())
        assertTrue(AnalyticsManager.pendingEvents.any { it.eventName == "cancel_flow_retention_offer_purchase_cancelled" && it.properties?.get("plan") == "weekly" })
    }
}
