/*
 * Answers the intent question with the second card and checks that the threat scenario screen
 * receives known_threat as its source intent. It then checks that Continue with no choice keeps
 * the screen, and that picking a scenario card saves stranger in app_prefs and moves to the scan
 * plan.
 */
package com.valrivio.dorvitor.detector.onboarding

import android.content.Context
import app.databinding.CardTextBase
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingScanPlanFragment
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingThreatScenarioFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ThreatScenarioTest {
    @Test
    fun intentThenScenarioMovesOnToTheScanPlanAndSavesTheScenario() {
        val activity = startOnboarding()

        // The intent question: "I found a tracker on me", then Continue.
        current(activity).requireView().findViewById<android.view.View>(R.id.secondCard)!!.performClick()
        current(activity).requireView().findViewById<android.view.View>(R.id.actionButton)!!.performClick()
        idle()
        val scenario = current(activity) as OnboardingThreatScenarioFragment
        // The second intent card maps to known_threat.
        assertEquals("known_threat", scenario.sourceIntent)

        // Continue with no scenario chosen stays on the question.
        val binding = scenario._binding as CardTextBase
        binding.actionButton.performClick()
        idle()
        assertTrue(current(activity) is OnboardingThreatScenarioFragment)

        // Picking a card advances at once, without pressing Continue.
        binding.secondCard.performClick()
        idle()
        assertTrue(current(activity) is OnboardingScanPlanFragment)
        val prefs = activity.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        // The second scenario card maps to the value stranger.
        assertEquals("stranger", prefs.getString("onboarding_threat_scenario", null))
    }
}
