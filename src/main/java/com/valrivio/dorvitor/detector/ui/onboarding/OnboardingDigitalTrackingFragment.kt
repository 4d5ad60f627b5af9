/*
 * Hosts the digital tracking onboarding screen in Compose. Next follows the graph action to
 * powerTeach, back pops the back stack, and each view creation logs a "viewed" analytics step.
 */
package com.valrivio.dorvitor.detector.ui.onboarding

import app.attribution.AnalyticsManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.valrivio.dorvitor.detector.R
import androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed as FragmentCompositionStrategy

class OnboardingDigitalTrackingFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, so it does
            // not outlive onDestroyView.
            setViewCompositionStrategy(FragmentCompositionStrategy)
            setContent {
                OnboardingDigitalTrackingScreen(
                    onNext = {
                        findNavController().navigate(R.id.action_digitalTracking_to_powerTeach)
                    },
                    onBack = {
                        findNavController().popBackStack()
                    }
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logged in onViewCreated, so it fires again each time the view is recreated, for example
        // on returning here from the back stack.
        AnalyticsManager.trackOnboardingStep("digital_tracking", "viewed")
    }
}
