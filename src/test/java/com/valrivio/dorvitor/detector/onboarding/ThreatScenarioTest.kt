package com.valrivio.dorvitor.detector.onboarding

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.databinding.CardTextBase
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingActivity
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingScanPlanFragment
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingThreatScenarioFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
class ThreatScenarioTest {
    @Test
    fun intentThenScenarioMovesOnToTheScanPlanAndSavesTheScenario() {
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        val current = { host.childFragmentManager.primaryNavigationFragment as Fragment }

        // The intent question: "I found a tracker on me", then Continue.
        current().requireView().findViewById<android.view.View>(R.id.secondCard)!!.performClick()
        current().requireView().findViewById<android.view.View>(R.id.actionButton)!!.performClick()
        idle()
        val scenario = current() as OnboardingThreatScenarioFragment
        assertEquals("known_threat", scenario.sourceIntent)

        // Continue with no scenario chosen stays on the question.
        val binding = scenario._binding as CardTextBase
        binding.actionButton.performClick()
        idle()
        assertTrue(current() is OnboardingThreatScenarioFragment)

        binding.secondCard.performClick()
        idle()
        assertTrue(current() is OnboardingScanPlanFragment)
        val prefs = activity.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        assertEquals("stranger", prefs.getString("onboarding_threat_scenario", null))
    }
}
