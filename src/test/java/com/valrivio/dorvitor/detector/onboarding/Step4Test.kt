/*
 * Opens onboarding step 4 and polls until the view model's onboarding placement state becomes
 * ContentState. It checks that the step mirrors that state in scanState and that Continue then
 * navigates to the trial renewal reminder prompt.
 */
package com.valrivio.dorvitor.detector.onboarding

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import app.attribution.AnalyticsManager
import app.onboarding.ContentState
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.onboarding.TrialRenewalReminderPromptFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class Step4Test {
    @Test
    fun continueOnceTheOnboardingPlacementIsLoadedLeadsToTheReminder() {
        // Analytics sending is switched off before onboarding starts.
        AnalyticsManager.posthogEnabled = false
        val activity = startOnboarding()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        val step4 = openStep4(activity)
        // The radar animation's composition must already be loaded when the step opens.
        assertNotNull(step4.binding!!.radarAnimation.composition)

        // The onboarding placement loads through the Adapty stand-in.
        val deadline = System.currentTimeMillis() + 15_000
        // Each round advances the main looper by 200 ms and sleeps 20 ms of real time. After 15 s
        // the loop gives up, and the assertion below then fails.
        while (activity.viewModel.onboardingNoCodeState.value !is ContentState && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
        // The step keeps its own scanState, which has to match the view model's loaded state.
        assertTrue(step4.scanState is ContentState)

        step4.binding!!.continueButton.performClick()
        idle()
        // The nav host's current destination must be the reminder.
        assertEquals(R.id.onboardingReminderFragment, host.navController.currentDestination?.id)
        assertTrue(current(activity) is TrialRenewalReminderPromptFragment)
    }
}
