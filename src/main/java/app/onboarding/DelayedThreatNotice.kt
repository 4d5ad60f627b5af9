/*
 * Runs as a coroutine after an onboarding intent choice: it waits 200 ms and then, if the fragment
 * is still attached, moves on to the threat scenario screen. Both branches use the same navigation
 * action. They differ only in whether the choice's key goes along as an argument.
 */
package app.onboarding

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingIntentFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Navigates on after a short delay; threat-related choices pass their key as "sourceIntent".
 */
class DelayedThreatNotice(
    val selectedOption: OnboardingIntentFragment,
    val intentChoice: OnboardingOption,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(200)
        // isAdded is checked after the delay because the fragment may have been removed in the
        // meantime, and findNavController throws for a fragment that is no longer attached.
        if (selectedOption.isAdded) {
            if (intentChoice == OnboardingOption.KNOWN_THREAT || intentChoice == OnboardingOption.SUSPECTED_TRACKING) {
                val navController = selectedOption.findNavController()
                val arg = bundleOf("sourceIntent" to intentChoice.key)
                navController.navigate(R.id.action_onboardingIntentFragment_to_onboardingThreatScenarioFragment, arg, null)
            } else {
                // Any other option navigates with no arguments, so the destination finds no
                // "sourceIntent" key.
                selectedOption.findNavController().navigate(R.id.action_onboardingIntentFragment_to_onboardingThreatScenarioFragment, null, null)
            }
        }
    }
}
