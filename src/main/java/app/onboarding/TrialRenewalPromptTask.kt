/*
 * Decides whether to show the trial renewal reminder before onboarding finishes, and finishes
 * onboarding through the fragment whenever the prompt is not shown. Showing it requires the flag,
 * an attached fragment with a view, a reachable NavController and onboarding not already
 * completing. It then marks onboarding completed in app_prefs, tracks the first completion, and
 * navigates with the product id and trial expiry.
 */
package app.onboarding

import android.content.Context
import android.util.Log
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.adapty.models.AdaptyPaywallProduct
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingPaywallFragment

suspend fun trialRenewalPromptTask(
    shouldPromptBeforeNormalCompletion: Boolean,
    fragment: OnboardingPaywallFragment,
    context: Context?,
    product: AdaptyPaywallProduct,
    trialExpiresAtMs: Long?
) {
    val promptShown = if (shouldPromptBeforeNormalCompletion) {
        // The context must be non-null on the prompting path; a null here throws before any flag
        // is set.
        context!!
        if (!fragment.onboardingCompleting && fragment.isAdded && fragment.view != null) {
            // findNavController throws when no controller is found, so that failure becomes null
            // and the prompt is skipped.
            val navController = runCatching { fragment.findNavController() }.getOrNull()
            if (navController == null) {
                Log.w(
                    "OnboardingPaywall",
                    "NavController unavailable; cannot show trial renewal prompt"
                )
                false
            } else {
                // Set before navigating so that onPaywallClosed leaves the paywall alone; it is
                // reset below if navigation fails, which lets completeOnboarding run.
                fragment.onboardingCompleting = true
                val isBeforeOnboarding = fragment.getSurface() == OnboardingStage.BEFORE_ONBOARDING
                val appPrefs = context.applicationContext.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
                val wasOnboardingCompleted = appPrefs.getBoolean("onboarding_completed", false)
                // The intent is written only on the pre-onboarding surface and never overwrites an
                // existing value.
                val shouldAnnotatePreOnboardingIntent =
                    isBeforeOnboarding && !appPrefs.contains("onboarding_user_intent")
                appPrefs.edit {
                    putBoolean("onboarding_completed", true)
                    putBoolean("force_paywall_next_launch", false)
                    putBoolean("free_scan_reward_active", false)
                    if (shouldAnnotatePreOnboardingIntent) {
                        putString("onboarding_user_intent", "pre_onboarding_paywall")
                    }
                }
                // Uses the value read before the edit, so onboarding_completed is tracked only on
                // the first completion.
                if (!wasOnboardingCompleted) {
                    fragment.trackEvent(
                        "onboarding_completed",
                        mapOf("completion_source" to "trial_renewal_reminder_prompt")
                    )
                }
                // A null trial expiry is passed as -1.
                val args = bundleOf(
                    "original_product_id" to product.vendorProductId,
                    "trial_expires_at_ms" to (trialExpiresAtMs ?: -1L)
                )
                runCatching {
                    // The prompt is reached through a different action depending on the current screen
                    val action = when (navController.currentDestination?.id) {
                        R.id.onboardingEmailFragment -> R.id.action_onboardingEmailFragment_to_onboardingTrialRenewalReminderFragment
                        R.id.pillHealthTipsFragment -> R.id.action_pillHealthTipsFragment_to_onboardingTrialRenewalReminderFragment
                        else -> R.id.action_onboardingSolidarityFragment_to_onboardingTrialRenewalReminderFragment
                    }
                    // Any exception from navigation yields false, which falls through to
                    // completeOnboarding.
                    navController.navigate(action, args, null)
                    true
                }.onFailure { e ->
                    fragment.onboardingCompleting = false
                    Log.w("OnboardingPaywall", "Failed to show trial renewal prompt", e)
                }.getOrDefault(false)
            }
        } else {
            false
        }
    } else {
        false
    }
    if (!promptShown) {
        // Also reached when prompting is disabled; there the context may be null and is passed on
        // as is.
        fragment.completeOnboarding(context)
    }
}
