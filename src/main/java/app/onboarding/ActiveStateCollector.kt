/*
 * Reads the current Adapty profile and records on the review-incentive fragment whether its
 * entitlement status is active.
 */
package app.onboarding

import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingReviewIncentiveFragment
import app.attribution.AdaptyManager
import app.attribution.EntitlementStatus

internal class ActiveStateCollector(private val fragment: OnboardingReviewIncentiveFragment) {
    suspend fun collect() {
        fragment.isSubscriber = AdaptyManager.fetchProfile() == EntitlementStatus.ACTIVE
    }
}
