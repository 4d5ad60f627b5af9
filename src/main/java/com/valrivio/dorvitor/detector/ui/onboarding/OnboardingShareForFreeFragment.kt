/*
 * A share-to-unlock onboarding step in Compose. Share opens a text chooser through an
 * activity-result launcher. Returning from the chooser starts a five second countdown, after which
 * completeShareForFree runs, while skip calls it at once. That function saves the completion flags
 * and logs the event, then tries a paywall screen, the scan result destination or the main
 * activity, and pops the back stack otherwise. A subscription check is also launched when the view
 * is created.
 */
package com.valrivio.dorvitor.detector.ui.onboarding

import androidx.navigation.fragment.NavHostFragment.Companion as NavigationUtils
import androidx.navigation.NavOptions as NavigationOptions
import app.onboarding.PaywallScreens
import app.onboarding.subscriptionCheckCoroutine
import androidx.activity.result.contract.ActivityResultContracts
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.valrivio.dorvitor.detector.BuildConfig
import com.valrivio.dorvitor.detector.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.attribution.AnalyticsManager

class OnboardingShareForFreeFragment : Fragment() {

    /**
     * sharing is Compose state, so assigning it recomposes ShareForFreeLayout. It is set on the
     * share tap and again when the chooser returns.
     */
    var sharing by mutableStateOf(false)

    /**
     * The launcher is registered as a property initializer because registration has to happen
     * before the fragment is started. The callback ignores the result, so a cancelled chooser also
     * starts the countdown.
     */
    val shareLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Back from the share sheet: a 5 s countdown, then onboarding completes.
        AnalyticsManager.capture("share_for_free_countdown_started")
        sharing = true
        // The delay runs in the fragment's lifecycleScope; if the fragment is destroyed within the
        // five seconds, the completion call is cancelled.
        lifecycleScope.launch { delay(5000); completeShareForFree(this@OnboardingShareForFreeFragment) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AnalyticsManager.capture("share_for_free_viewed")

        lifecycleScope.launch {
            subscriptionCheckCoroutine(this@OnboardingShareForFreeFragment)
        }

        return ComposeView(requireContext()).apply {
            setContent {
                OnboardingUI {
                    ShareForFreeLayout(
                        sharing = sharing,
                        onGetTrialClick = {
                            AnalyticsManager.capture(
                                "share_for_free_share_button_tapped",
                                mapOf("funnel_chart_family" to "share")
                            )
                            sharing = true
                            val intent = Intent(Intent.ACTION_SEND).apply {
                                type = "text/plain"
                                // The shared text is the configured share URL, one space, then the
                                // localized message.
                                putExtra(
                                    Intent.EXTRA_TEXT,
                                    BuildConfig.SHARE_URL + " " + getString(R.string.share_for_free_share_message)
                                )
                            }
                            shareLauncher.launch(
                                Intent.createChooser(
                                    intent,
                                    getString(R.string.share_for_free_share_to_app)
                                )
                            )
                        },
                        onSkipClick = {
                            AnalyticsManager.capture(
                                "share_for_free_skipped",
                                mapOf("funnel_chart_family" to "share")
                            )
                            completeShareForFree(this@OnboardingShareForFreeFragment)
                        }
                    )
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun completeShareForFree(fragment: OnboardingShareForFreeFragment) {
            fragment.requireContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit {
                putBoolean("onboarding_completed", true)
                putBoolean("force_paywall_next_launch", false)
                putBoolean("free_scan_reward_active", false)
                apply()
            }
            AnalyticsManager.capture(
                "onboarding_completed",
                mapOf("completion_source" to "share_for_free")
            )
            // Navigation goes ahead only while the fragment is attached and has a view, because
            // the countdown can finish after the screen has gone.
            if (!fragment.isAdded || fragment.view == null) return
            if (PaywallScreens.tryShowOnboarding(fragment = fragment, screenName = "share_for_free_complete")) return
            // When no NavController is found, the lookup's exception is caught and the function
            // returns without navigating.
            val navController = runCatching { NavigationUtils.findNavController(fragment) }.getOrNull() ?: return
            // popUpTo with the graph id and inclusive clears every onboarding destination from the
            // back stack.
            val navOptions = NavigationOptions.Builder().setPopUpTo(navController.graph.id, true).build()
            // Without a scanResultFragment node in the graph, onboarding opens the main screen.
            if (navController.graph.findNode(R.id.scanResultFragment) != null) {
                navController.navigate(R.id.scanResultFragment, null, navOptions)
            } else if ((fragment.activity as? OnboardingActivity)?.tryLaunchMainActivity("share_for_free") != true) {
                navController.popBackStack()
            }
        }
    }
}
