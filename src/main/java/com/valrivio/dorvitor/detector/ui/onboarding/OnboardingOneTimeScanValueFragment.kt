/*
 * Shows a one-time-scan onboarding screen whose wording depends on an experiment assignment,
 * records analytics for the view and for button taps, and then navigates on. onViewCreated reads
 * and filters the assignment, stores it in experiment, and then picks the texts. trackEvent and
 * handleAction both read experiment, so they see null until onViewCreated has run. The handled
 * flag lets only one button tap act per created view, and binding is valid only between
 * onCreateView and onDestroyView.
 */
package com.valrivio.dorvitor.detector.ui.onboarding

import viewsupport.ViewInsetsSupport

import databindingsupport.BaseDataBinding

import onboardingflow.ExperimentProperties
import onboardingflow.OnboardingRouting
import onboardingflow.ScreenInsetsListener

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.valrivio.dorvitor.detector.util.AnalyticsTracker
import com.valrivio.dorvitor.detector.util.ExperimentAssignment
import com.valrivio.dorvitor.detector.util.ExperimentStore

import navigation.NavigationHelper

import databinding.FragmentOnboardingOneTimeScanValueBinding

class OnboardingOneTimeScanValueFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; onViewCreated asserts it is non-null.
     */
    var binding: FragmentOnboardingOneTimeScanValueBinding? = null
    /**
     * Reset to false in onCreateView, so a recreated view accepts one tap again.
     */
    var handled = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false, because the fragment system adds the returned root
        // view itself.
        val binding = BaseDataBinding.inflateInternal(
            inflater,
            2131558790,
            container,
            false,
            null
        ) as FragmentOnboardingOneTimeScanValueBinding?
        this.binding = binding
        handled = false
        return binding!!.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, any access through binding!! throws until the view is created again.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        ViewInsetsSupport.setOnApplyWindowInsetsListener(binding.rootLayout, ScreenInsetsListener(2, this))
        // The store's result is kept only if its experimentId is one of the two listed; any other
        // id, or null, leaves experiment null and selects the default wording.
        val assignment = ExperimentStore.readAssignment(
            requireContext().applicationContext,
            "active_onboarding_experiment",
            "activation",
            "activation",
            "onboarding_scan_plan"
        )?.takeIf {
            it.experimentId in setOf(
                "one_time_scan_value_v1",
                "one_time_scan_free_recovery_v1"
            )
        }
        // Set before the view event below, so that event carries the experiment's properties.
        experiment = assignment
        // A null assignment or an unknown variant falls to else. Only free_scan_recovery relabels
        // the continue and skip buttons; the other branches keep the layout's button text.
        when (assignment?.variant) {
            "free_scan_recovery" -> {
                binding.titleText.setText(2132018278)
                binding.bulletOne.setText(2132018273)
                binding.bulletTwo.setText(2132018274)
                binding.bulletFour.setText(2132018275)
                binding.bulletThree.setText(2132018276)
                binding.continueButton.setText(2132018277)
                binding.skipButton.setText(2132018279)
            }
            "urgency_risk_copy" -> {
                binding.titleText.setText(2132018292)
                binding.bulletOne.setText(2132018288)
                binding.bulletTwo.setText(2132018289)
                binding.bulletFour.setText(2132018290)
                binding.bulletThree.setText(2132018291)
            }
            else -> {
                binding.titleText.setText(2132018285)
                binding.bulletOne.setText(2132018281)
                binding.bulletTwo.setText(2132018282)
                binding.bulletFour.setText(2132018283)
                binding.bulletThree.setText(2132018284)
            }
        }
        trackEvent("one_time_scan_value_screen_viewed")
        binding.continueButton.setOnClickListener {
            handleAction("scan")
        }
        binding.skipButton.setOnClickListener { handleAction("skip") }
    }

    var experiment: ExperimentAssignment? = null

    /**
     * Example: variant urgency_risk_copy gives creative_tone urgency, and a null experiment gives
     * evidence. asset_id is free_scan_recovery_v1 only when both the id and the variant match, so
     * one_time_scan_value_v1 with free_scan_recovery reports copy_only_v1.
     */
    fun trackEvent(eventName: String) {
        // Kotlin map plus lets the fixed keys on the right override same-named experiment
        // properties.
        AnalyticsTracker.track(
            eventName,
            ExperimentProperties.toEventProperties(experiment) + mapOf(
                "onboarding_funnel_id" to "tracker_onboarding_2026_05_02_activation_heroes_v1",
                "scan_plan" to "one_time_scan",
                "creative_tone" to when (experiment?.variant) {
                    "free_scan_recovery" -> "free_scan_recovery"
                    "urgency_risk_copy" -> "urgency"
                    else -> "evidence"
                },
                "asset_id" to if (
                    experiment?.experimentId == "one_time_scan_free_recovery_v1" &&
                    experiment?.variant == "free_scan_recovery"
                ) {
                    "free_scan_recovery_v1"
                } else {
                    "copy_only_v1"
                }
            )
        )
    }

    fun handleAction(action: String) {
        // A second tap, such as pressing both buttons quickly, is dropped without tracking.
        if (handled) {
            return
        }
        handled = true
        val isFreeRecovery = experiment?.experimentId == "one_time_scan_free_recovery_v1" &&
            experiment?.variant == "free_scan_recovery"
        trackEvent(
            when {
                // This case must come before the plain skip case, or free-recovery skips would
                // report the generic skip event.
                isFreeRecovery && action == "skip" ->
                    "one_time_scan_free_recovery_scan_tapped"
                action == "skip" -> "one_time_scan_value_skip_tapped"
                isFreeRecovery -> "one_time_scan_free_recovery_stay_protected_tapped"
                else -> "one_time_scan_value_continue_tapped"
            }
        )
        // The tap is tracked even when the fragment is detached, but navigation is skipped, and
        // handled stays true.
        if (!isAdded) {
            return
        }
        // A missing route variant falls back to the paywall sandwich route.
        val destination = if (isFreeRecovery && action == "skip") {
            2131361906
        } else if ((OnboardingRouting.routeVariant ?: "paywall_sandwich") == "paywall_sandwich") {
            2131361904
        } else {
            2131361905
        }
        NavigationHelper.findNavController(this).navigate(destination, null, null)
    }
}
