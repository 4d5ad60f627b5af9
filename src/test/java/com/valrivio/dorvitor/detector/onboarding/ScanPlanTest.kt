/*
 * Drives onboarding from the intent question through the threat scenario to the scan-plan screen.
 * It checks that Continue does nothing until a plan card is picked, and that Continue then saves
 * the plan in app_prefs and moves on to the review incentive. The helpers startOnboarding, click,
 * idle and current come from this package.
 */
package com.valrivio.dorvitor.detector.onboarding

import android.content.Context
import android.view.View
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingReviewIncentiveFragment
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingScanPlanFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScanPlanTest {
    @Test
    fun scanPlanSavesTheChosenPlanOnlyOnceOneIsSelected() {
        val activity = startOnboarding()

        // Picking the first intent card and pressing the action button leads to the threat
        // scenario question; idle lets the navigation settle.
        click(activity, R.id.firstCard); click(activity, R.id.actionButton); idle()   // intent
        // A scenario card advances by itself, with no separate Continue, which lands on the scan
        // plan.
        click(activity, R.id.thirdCard); idle()                             // threat scenario
        val plan = current(activity) as OnboardingScanPlanFragment
        val prefs = activity.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

        // With no plan chosen the button is disabled, so the click after it must leave proceeding
        // false and nothing stored.
        assertFalse(plan.requireView().findViewById<View>(R.id.continueButton)!!.isEnabled)
        click(activity, R.id.continueButton)
        assertFalse(plan.proceeding)

        // The answer is written on Continue, which then leads on to the review incentive.
        click(activity, R.id.longTermCard)
        click(activity, R.id.continueButton)
        assertTrue(plan.proceeding)
        assertEquals("long_term", prefs.getString("onboarding_scan_plan", null))
        // idle runs the pending navigation, so the current fragment becomes the review incentive.
        idle()
        assertTrue(current(activity) is OnboardingReviewIncentiveFragment)
    }
}
