/*
 * Shows a Compose completion screen with the tracker count from the "trackersFound" argument and
 * logs a viewed step. Continue navigates on to the review incentive screen.
 */
package com.valrivio.dorvitor.detector.ui.onboarding

import androidx.navigation.fragment.NavHostFragment.Companion as NavigationUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.valrivio.dorvitor.detector.R
import app.attribution.AnalyticsManager

class OnboardingScanStreakCompletionFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The elvis operator covers a null arguments bundle, and the getInt default covers a
        // missing key, so the count is 0 in both cases.
        val trackersFound = arguments?.getInt("trackersFound", 0) ?: 0
        AnalyticsManager.trackOnboardingStep("scan_streak_completion", "viewed")

        return ComposeView(requireContext()).apply {
            setContent {
                OnboardingUI {
                    ScanStreakCompletionLayout(
                        trackersFound = trackersFound,
                        onContinueClick = {
                            NavigationUtils.findNavController(this@OnboardingScanStreakCompletionFragment)
                                .navigate(R.id.action_onboardingScanStreakCompletionFragment_to_onboardingReviewIncentiveFragment, null, null)
                        }
                    )
                }
            }
        }
    }
}
