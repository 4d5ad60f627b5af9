/*
 * Asks Adapty for the profile and, only when the entitlement is active, logs the skip and leaves
 * the paywall: upsell surfaces complete onboarding, while standard and sale surfaces navigate
 * onward.
 */
package app.onboarding

import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingPaywallFragment

suspend fun OnboardingPaywallFragment.checkSubscriptionTask() {
    if (AdaptyManager.fetchProfile() == EntitlementStatus.ACTIVE) {
        trackEvent("paywall_skipped_already_subscribed")
        when (surface) {
            OnboardingPaywallSurface.STANDARD -> navigateAfterOnboarding()
            OnboardingPaywallSurface.UPSELL, OnboardingPaywallSurface.UPSELL_LOOKALIKE ->
                completeOnboarding(context)
            OnboardingPaywallSurface.SALE, OnboardingPaywallSurface.SALE_WINBACK -> navigateAfterOnboarding()
        }
    }
}
