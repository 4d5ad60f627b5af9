/*
 * Hands the view model's attributed paywall display to OnboardingSupport.updateAnswers as a
 * callback; launch throws if context is null.
 */
package app.onboarding

import android.content.Context
import app.detection.DetectionScreenContent
import app.onboarding2.OnboardingSupport

class PaywallLaunchJob(
    private val context: Context?,
    private val viewModel: DetectionScreenContent
) {
    fun launch() {
        OnboardingSupport.updateAnswers(context!!, viewModel::showPaywallWithAttribution)
    }
}
