/*
 * Suspends for 180 ms, then navigates from the threat scenario to the device checklist.
 */
package app.onboarding

import androidx.navigation.fragment.NavHostFragment.Companion.findNavController
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingThreatScenarioFragment
import kotlinx.coroutines.delay

suspend fun delayedNavigation(fragment: OnboardingThreatScenarioFragment){
    delay(180L)
    // The delay can outlive the fragment, so a detached one is skipped.
    if(!fragment.isAdded) return
    findNavController(fragment).navigate(R.id.action_scenario_to_device_checklist)
}
