/*
 * An onboarding step that offers a reward for leaving a store review, drawn in Compose with
 * buttons for reviewing, unlocking and continuing. Its path depends on the "reviewIncentiveSource"
 * argument. When that argument is "pre_second_paywall", both unlock and continue lead to the
 * second paywall. Otherwise, unlock grants the free week and finishes onboarding, and continue
 * either finishes onboarding for subscribers or opens the second paywall. Finishing onboarding
 * saves the completion flags, then tries a paywall screen, then the scan result destination, then
 * the main activity, and as a last resort pops the back stack.
 */
package com.valrivio.dorvitor.detector.ui.onboarding

import androidx.navigation.fragment.NavHostFragment.Companion as NavigationUtils
import androidx.navigation.NavOptions as NavigationOptions
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.edit
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.checklist.FreeWeekConstants
import app.onboarding.ActiveStateCollector
import app.onboarding.PaywallScreens
import com.valrivio.dorvitor.detector.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.attribution.AnalyticsManager

class OnboardingReviewIncentiveFragment : Fragment() {
    var reviewManager: ReviewManager? = null
    var storeLinkOpened = false
    var isSubscriber = false
    /**
     * Both flags are Compose state read inside setContent, so assigning them recomposes the
     * layout. The review tap raises loading, and openReviewStore clears it when it ends.
     */
    val loading = mutableStateOf(false)
    val navigating = mutableStateOf(false)

    /**
     * This is true only for that exact string. Missing arguments or any other value give false,
     * which selects the free-week path for routing, toast text and the review_prompt_source event
     * parameter.
     */
    val isPreSecondPaywall: Boolean
        get() = arguments?.getString("reviewIncentiveSource") == "pre_second_paywall"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val appContext = context.applicationContext ?: context
        reviewManager = ReviewManagerFactory.create(appContext)
        // commonParams calls buildEventParams with no extras, so the view event carries only the
        // funnel fields and the source tag.
        AnalyticsManager.capture("review_incentive_viewed", commonParams(this))

        // The collector runs on the IO dispatcher inside the fragment's lifecycleScope, so it is
        // cancelled when the fragment is destroyed, not merely when its view is.
        lifecycleScope.launch(Dispatchers.IO) {
            ActiveStateCollector(this@OnboardingReviewIncentiveFragment).collect()
        }

        return ComposeView(requireContext()).apply {
            setContent {
                OnboardingUI {
                    ReviewIncentiveLayout(
                        loading = loading.value,
                        navigating = navigating.value,
                        onReviewClick = {
                            loading.value = true
                            openReviewStore()
                        },
                        onUnlockClick = { unlockFreeWeek() },
                        onContinueClick = { proceedAfterReview() }
                    )
                }
            }
        }
    }

    fun unlockFreeWeek() {
        // In pre-second-paywall mode no free week is granted; the unlock tap only moves on to the
        // paywall.
        if (isPreSecondPaywall) {
            goToSecondPaywall()
            return
        }
        val appContext = requireContext().applicationContext
        // Activation finishes on the calling thread before onboarding completes. The sync is
        // launched separately and does not hold up navigation.
        FreeWeekConstants.activate(appContext)
        lifecycleScope.launch {
            FreeWeekConstants.syncUnlock(appContext)
        }
        AnalyticsManager.capture("review_free_week_unlocked")
        completeOnboarding("review_incentive_free_week", "review_incentive_free_week_complete")
    }

    fun proceedAfterReview() {
        if (isPreSecondPaywall) {
            goToSecondPaywall()
            return
        }
        // isSubscriber is checked only after the pre-second-paywall case, so a subscriber arriving
        // from that source still goes to the paywall.
        if (isSubscriber) {
            AnalyticsManager.capture("review_incentive_skipped_paywall_already_subscribed")
            completeOnboarding("review_incentive_subscriber", "review_incentive_subscriber_complete")
            return
        }
        NavigationUtils.findNavController(this).navigate(R.id.secondPaywallFragment, null, null)
    }

    fun openReviewStore() {
        // Using context instead of requireContext means a detached fragment returns here instead
        // of throwing.
        val context = context ?: return
        val packageName = context.packageName
        val playUri = "market://details?id=$packageName".toUri()
        val intent = Intent(Intent.ACTION_VIEW, playUri).apply {
            // NO_HISTORY keeps the store off the back stack once the user leaves it. NEW_DOCUMENT
            // with MULTIPLE_TASK opens it as a separate task, so this app's task stays where it
            // was.
            addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            )
        }

        // The market URI is tried first, then the https listing page. The result is null only when
        // both fail to resolve or start. For example, a device with a browser but no store app
        // yields "browser".
        val destination = when {
            tryStartActivity(context, intent) -> "play_store"
            tryStartActivity(context, Intent(Intent.ACTION_VIEW, "https://play.google.com/store/apps/details?id=$packageName".toUri())) -> "browser"
            else -> null
        }

        if (destination != null) {
            AnalyticsManager.capture("review_incentive_review_store_link_opened", buildEventParams(mapOf(
                "destination" to destination,
                "review_path" to "external_store_fallback"
            )))
            // The toast wording follows the mode: free scan before the second paywall, free week
            // otherwise.
            Toast.makeText(
                context,
                if (isPreSecondPaywall) R.string.review_incentive_store_opened_for_free_scan_toast else R.string.review_incentive_store_opened_for_free_week_toast,
                Toast.LENGTH_LONG
            ).show()
        } else {
            AnalyticsManager.capture("review_incentive_review_store_link_failed", buildEventParams(mapOf("destination" to "unavailable")))
            Toast.makeText(context, R.string.review_incentive_store_unavailable_toast, Toast.LENGTH_SHORT).show()
        }

        // Both flags are set on the success and failure paths alike, so the review button leaves
        // its loading state either way.
        storeLinkOpened = true
        loading.value = false
    }

    fun goToSecondPaywall() {
        val navController = NavigationUtils.findNavController(this)
        // If navigation throws, for example because the destination is not reachable from the
        // current graph, the user is not left on this screen; onboarding completes with a failure
        // source instead.
        runCatching {
            navController.navigate(R.id.secondPaywallFragment, null, null)
        }.onFailure { e ->
            Log.w("OnboardingReview", "Unable to continue from review screen to second paywall: ${e.message}")
            completeOnboarding("review_incentive_second_paywall_nav_failed", "review_incentive_second_paywall_nav_failed")
        }
    }

    /**
     * The three flags are written through edit, which applies the change asynchronously, and the
     * completion event records the source. The screen name is passed only to the paywall attempt;
     * when that attempt reports it showed something, navigation stops here.
     */
    fun completeOnboarding(source: String, screen: String) {
        val context = requireContext()
        context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit {
            putBoolean("onboarding_completed", true)
            putBoolean("force_paywall_next_launch", false)
            putBoolean("free_scan_reward_active", false)
        }
        AnalyticsManager.capture("onboarding_completed", mapOf("completion_source" to source))
        if (PaywallScreens.tryShowOnboarding(fragment = this, screenName = screen)) return
        val navController = NavigationUtils.findNavController(this)
        // popUpTo with the graph id and inclusive removes every onboarding destination, so Back
        // cannot return into onboarding.
        val navOptions = NavigationOptions.Builder().setPopUpTo(navController.graph.id, true).build()

        val graph = navController.graph
        if (graph.findNode(R.id.scanResultFragment) != null) {
            navController.navigate(R.id.scanResultFragment, null, navOptions)
        } else if ((activity as? OnboardingActivity)?.tryLaunchMainActivity(source) != true) {
            // In onboarding, leaving it opens the main screen.
            navController.popBackStack()
        }
    }

    /**
     * The maps are joined with +, so later maps win on duplicate keys and extra can override the
     * fixed fields. openReviewStore, for example, adds destination and review_path.
     */
    fun buildEventParams(extra: Map<String, Any>): Map<String, Any> {
        val reviewPromptSource = if (isPreSecondPaywall) "pre_second_paywall" else "review_unlock"
        return PaywallScreens.onboardingFunnelParams(4, "review_prompt", "Review Prompt") + mapOf(
            "review_prompt_source" to reviewPromptSource,
            "review_true_store_submission_observable" to false
        ) + extra
    }

    companion object {
        @JvmStatic
        fun tryStartActivity(context: Context, intent: Intent): Boolean {
            // Checking resolveActivity first avoids starting an intent that no app handles.
            // runCatching then catches any other exception thrown by startActivity.
            if (intent.resolveActivity(context.packageManager) == null) return false
            // The result is true only when startActivity returned without throwing; failures are
            // logged and reported as false.
            return runCatching { context.startActivity(intent) }.onFailure { error ->
                Log.w("OnboardingReview", "Unable to handle intent: $intent", error)
            }.isSuccess
        }

        @JvmStatic
        fun commonParams(fragment: OnboardingReviewIncentiveFragment): Map<String, Any> {
            return fragment.buildEventParams(emptyMap())
        }
    }
}
