/*
 * Runs prepareCandidates on the IO dispatcher and suspends the caller until that preparation has
 * finished.
 */
package app.onboarding

import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingStep4Fragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Step4LoadCoroutine(fragment: OnboardingStep4Fragment, candidates: List<IapProductDetailsCandidate>) {
    withContext(Dispatchers.IO) {
        prepareCandidates(candidates)
    }
}
