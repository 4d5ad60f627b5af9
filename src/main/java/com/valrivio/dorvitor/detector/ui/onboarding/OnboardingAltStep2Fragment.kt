package com.valrivio.dorvitor.detector.ui.onboarding

import bindingbase.BindingUtil
import bindingbase.BinderMapperHolder
import app.support.OnClickDispatcher
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBinderMapperImpl
import androidx.fragment.app.Fragment
import analytics.AnalyticsManager
import app.databinding.FragmentOnboardingAltStep2Binding

class OnboardingAltStep2Fragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; it is cleared so the view isn't held
     * after it is destroyed.
     */
    var binding: FragmentOnboardingAltStep2Binding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val bindingId: Int = FragmentOnboardingAltStep2Binding.sBindingId
        val mapper: DataBinderMapperImpl = BinderMapperHolder.mapper
        binding = BindingUtil.inflateBinding(inflater, 2131558787, container, false, null) as FragmentOnboardingAltStep2Binding?
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fires on every view creation, including a return to this step by back navigation, so one
        // user can log "viewed" more than once.
        AnalyticsManager.trackOnboardingStep("alt_step2", "viewed")
        binding!!.continueButton.setOnClickListener(OnClickDispatcher(12, this))
    }
}
