/*
 * Waits for the fragment's scan job to finish, if one exists, then navigates to the review
 * incentive screen with source pre_second_paywall.
 */
package app.onboarding

import android.os.Bundle
import app.R
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingModernScanFragment

class SecondPaywallLauncher(private val fragment: OnboardingModernScanFragment) {
    suspend fun launch() {
        fragment.scanJob?.join()
        NavigationUtils.findNavController(fragment).navigate(R.id.reviewIncentiveFragment, Bundle().apply {
            putString("reviewIncentiveSource", "pre_second_paywall")
        }, null)
    }
}
