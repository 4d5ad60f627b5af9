/*
 * Waits for the fragment's pending job, if there is one, to complete, and then navigates to
 * actionId.
 */
package app.onboarding

import androidx.navigation.fragment.findNavController
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingStep4Fragment

suspend fun Step4RefreshCoroutine(fragment: OnboardingStep4Fragment, actionId: Int) {
    fragment.pendingJob?.join()
    fragment.findNavController().navigate(actionId)
}
