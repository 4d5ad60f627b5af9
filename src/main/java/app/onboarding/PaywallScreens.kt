package app.onboarding

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.attribution.AdaptyManager
import app.checklist.ChecklistPrefs
import com.valrivio.dorvitor.detector.R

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

    /**
     * Event params of an onboarding funnel step: the funnel and variant params, then the step's
     * number, key and title.
     */
    @JvmStatic
    fun onboardingFunnelParams(step: Int, stepKey: String, stepTitle: String): Map<String, Any> {
        @Suppress("UNCHECKED_CAST")
        val funnel = OnboardingFunnel.buildFunnelParams(OnboardingFunnel.lastVariant ?: "paywall_sandwich")
            .filterValues { it != null } as Map<String, Any>
        return funnel + mapOf(
            "onboarding_step" to step,
            "onboarding_step_key" to stepKey,
            "onboarding_step_title" to stepTitle,
        )
    }

    /**
     * As a screen completes onboarding, puts the onboarding paywall (the host graph's
     * secondPaywallFragment) up for a user with neither pro nor the review unlock. Returns true
     * when it is shown; false, so the caller moves on, for an unlocked user or when the host
     * cannot show it, or when it has already been passed in this flow (it is on the back stack).
     */
    @JvmStatic
    fun tryShowOnboarding(fragment: Fragment, screenName: String): Boolean {
        val context = fragment.context ?: return false
        if (AdaptyManager.profileState.value == true || ChecklistPrefs.isReviewUnlocked(context)) return false
        return runCatching {
            val navController = NavHostFragment.findNavController(fragment)
            check(navController.currentBackStack.value.none { it.destination.id == R.id.secondPaywallFragment })
            navController.navigate(R.id.secondPaywallFragment, android.os.Bundle().apply {
                putString("paywallSource", screenName)
            }, null)
        }.isSuccess
    }
}
