package app.onboarding

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Composables the onboarding and paywall screens share. Only the members that compiled callers
 * use so far are here.
 */
object PaywallScreens {
    /** Onboarding progress bar: the share of the total steps that currentStep has reached. */
    @JvmStatic
    @Composable
    fun showProgressBar(currentStep: Int, totalSteps: Int, modifier: Modifier?) {
        LinearProgressIndicator(
            progress = { if (totalSteps > 0) currentStep.toFloat() / totalSteps else 0f },
            modifier = modifier ?: Modifier.fillMaxWidth(),
        )
    }
}
