/*
 * Shows a Compose screen explaining the ten-day period, logs a view event, and returns to the
 * previous destination when the user continues.
 */
package com.valrivio.dorvitor.detector.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.attribution.AnalyticsManager

class OnboardingTenDayExplanationFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Logged in onCreateView, so each rebuild of the view fires the event again.
        AnalyticsManager.trackOnboardingStep("ten_day_explanation", "viewed")
        return ComposeView(requireContext()).apply {
            setContent {
                TenDayExplanationComposable(onContinue = { findNavController().popBackStack() })
            }
        }
    }

}
