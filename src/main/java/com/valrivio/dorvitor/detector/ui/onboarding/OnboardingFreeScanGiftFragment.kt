/*
 * Shows the free scan gift screen in Compose. Its one action starts MainActivity and finishes the
 * onboarding activity.
 */
package com.valrivio.dorvitor.detector.ui.onboarding

import app.attribution.AnalyticsManager as AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.valrivio.dorvitor.detector.ui.activities.MainActivity

class OnboardingFreeScanGiftFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Logged in onCreateView, before the view exists, so it fires on every view creation.
        AnalyticsTracker.trackOnboardingStep("free_scan_gift", "viewed")

        return ComposeView(requireContext()).apply {
            // No composition strategy is set here, so the ComposeView's default applies.
            setContent {
                FreeScanGiftContent(
                    onGoToHome = {
                        startActivity(Intent(requireContext(), MainActivity::class.java).apply {
                            // Without CLEAR_TASK the existing task is kept. CLEAR_TOP removes any
                            // activities above an existing MainActivity instead of stacking a new
                            // one.
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                        })
                        requireActivity().finish()
                    }
                )
            }
        }
    }
}
