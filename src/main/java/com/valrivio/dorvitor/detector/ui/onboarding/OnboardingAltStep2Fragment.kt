/*
 * Shows the second alternate onboarding screen and logs that it was viewed. On continue, it logs
 * the tap and navigates along action_alt_2_to_3 in the enclosing navigation graph.
 */
package com.valrivio.dorvitor.detector.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.valrivio.dorvitor.detector.R
import app.attribution.AnalyticsManager
import app.databinding.FragmentOnboardingAltStep2Binding

class OnboardingAltStep2Fragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView, so the !! uses below are valid only
     * while the view exists.
     */
    var binding: FragmentOnboardingAltStep2Binding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentOnboardingAltStep2Binding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs each time the view is created, so returning to this screen by back navigation logs
        // another viewed event.
        AnalyticsManager.trackOnboardingStep("alt_step2", "viewed")
        // The work of OnClickDispatcher kind 12 (that dispatcher stays out of the build).
        binding!!.continueButton.setOnClickListener {
            AnalyticsManager.trackOnboardingStep("alt_step2", "continue")
            NavHostFragment.findNavController(this).navigate(R.id.action_alt_2_to_3, null, null)
        }
    }
}
