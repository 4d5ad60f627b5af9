package com.valrivio.dorvitor.detector.onboarding

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingActivity
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingReviewIncentiveFragment
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingScanPlanFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
class ScanPlanTest {
    @Test
    fun scanPlanSavesTheChosenPlanOnlyOnceOneIsSelected() {
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        val current = { host.childFragmentManager.primaryNavigationFragment as Fragment }
        val click = { id: Int -> current().requireView().findViewById<View>(id)!!.performClick() }

        click(R.id.firstCard); click(R.id.actionButton); idle()   // intent
        click(R.id.thirdCard); idle()                             // threat scenario
        val plan = current() as OnboardingScanPlanFragment
        val prefs = activity.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

        assertFalse(plan.requireView().findViewById<View>(R.id.continueButton)!!.isEnabled)
        click(R.id.continueButton)
        assertFalse(plan.proceeding)

        // The answer is written on Continue, which then leads on to the review incentive.
        click(R.id.longTermCard)
        click(R.id.continueButton)
        assertTrue(plan.proceeding)
        assertEquals("long_term", prefs.getString("onboarding_scan_plan", null))
        idle()
        assertTrue(current() is OnboardingReviewIncentiveFragment)
    }
}
