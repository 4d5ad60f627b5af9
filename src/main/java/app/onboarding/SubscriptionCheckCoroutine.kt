package app.onboarding

import app.attribution.AdaptyManager
import app.attribution.AnalyticsManager
import app.attribution.EntitlementStatus
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingShareForFreeFragment

/**
 * Subscription check coroutine — if the user already has an active subscription,
 * completes the share-for-free step right away.
 */
suspend fun subscriptionCheckCoroutine(fragment: OnboardingShareForFreeFragment) {
    // Only ACTIVE skips the step; any other status leaves the share-for-free flow running.
    val status = AdaptyManager.fetchProfile()
    if (status == EntitlementStatus.ACTIVE) {
        AnalyticsManager.capture("share_for_free_skipped_already_subscribed")
        OnboardingShareForFreeFragment.completeShareForFree(fragment)
    }
}
