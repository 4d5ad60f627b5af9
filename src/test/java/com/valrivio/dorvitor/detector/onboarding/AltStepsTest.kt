/*
 * A Robolectric test of the alternative onboarding branch. It navigates the nav host straight to
 * alt step 1, presses continue twice and then takes step 3's support option, checking the screen
 * type after each tap. It finally checks that the destination is step 4 and that a matching
 * onboarding_event is queued in AnalyticsManager.pendingEvents.
 */
package com.valrivio.dorvitor.detector.onboarding

import androidx.navigation.fragment.NavHostFragment
import app.attribution.AnalyticsManager
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingAltStep2Fragment
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingAltStep3Fragment
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingStep4Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AltStepsTest {
    @Test
    fun continueMovesThroughTheStepsAndStep3SupportGoesOnToStep4() {
        // With the flag cleared, events still collect in pendingEvents, which the final assertion
        // reads.
        AnalyticsManager.posthogEnabled = false
        val activity = startOnboarding()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        // Jumps past the earlier onboarding screens directly to the first alt step.
        host.navController.navigate(R.id.altStep1Fragment)
        idle()

        click(activity, R.id.continueButton)
        idle()
        assertTrue(current(activity) is OnboardingAltStep2Fragment)
        click(activity, R.id.continueButton)
        idle()
        assertTrue(current(activity) is OnboardingAltStep3Fragment)

        // The support option is tracked under its own label and leads on like continue does.
        click(activity, R.id.secondOptionButton)
        idle()
        assertEquals(R.id.onboardingStep4Fragment, host.navController.currentDestination?.id)
        assertTrue(current(activity) is OnboardingStep4Fragment)
        // The event matches only if its name, step and action all agree; properties may be null,
        // hence the safe calls.
        assertTrue(AnalyticsManager.pendingEvents.any {
            it.eventName == "onboarding_event" && it.properties?.get("step") == "alt_step3" &&
                it.properties?.get("action") == "support_tapped"
        })
    }
}
