/*
 * Shows the third alternate onboarding screen with two option buttons and logs that it was viewed.
 * Each button's click goes to AltStep3ClickListener, and the two are told apart by the index 0 or
 * 1.
 */
package com.valrivio.dorvitor.detector.ui.onboarding

import app.onboarding.AltStep3ClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.attribution.AnalyticsManager
import app.databinding.FragmentOnboardingAltStep3Binding

class OnboardingAltStep3Fragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView, so the !! uses below are valid only
     * while the view exists.
     */
    var binding: FragmentOnboardingAltStep3Binding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentOnboardingAltStep3Binding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs each time the view is created, so a return to this screen logs another viewed
        // event.
        AnalyticsManager.trackOnboardingStep("alt_step3", "viewed")
        binding!!.firstOptionButton.setOnClickListener(AltStep3ClickListener(this, 0))
        binding!!.secondOptionButton.setOnClickListener(AltStep3ClickListener(this, 1))
    }
}
