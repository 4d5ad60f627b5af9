/*
 * A plan-choice step showing two checkable cards, one-time and long-term, through view binding.
 * The starting choice comes from saved state, then the stored onboarding answer, then the
 * "onboarding_scan_plan" preference. A card tap records the plan and refreshes the checked states
 * and the continue button. Continuing saves the choice as an answer and as a preference, logs it,
 * and after a short delay navigates to the review incentive screen.
 */
package com.valrivio.dorvitor.detector.ui.onboarding

import androidx.core.content.res.ResourcesCompat as FitBoundsTask
import androidx.navigation.fragment.NavHostFragment.Companion as NavigationUtils
import androidx.core.view.ViewCompat as InsetsHelper
import androidx.core.view.WindowInsetsCompat
import app.onboarding.ComposeState
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.valrivio.dorvitor.detector.R
import com.google.android.material.card.MaterialCardView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.attribution.AnalyticsManager
import app.onboarding2.OnboardingSupport
import app.answers.OnboardingAnswer
import app.databinding.CardPairBase

class OnboardingScanPlanFragment : Fragment() {

    /**
     * binding is non-null only between onCreateView and onDestroyView, and every !! in this class
     * relies on the view being alive.
     */
    var binding: CardPairBase? = null
    var selectedPlan: ComposeState? = null
    /**
     * optionCards is assigned in onViewCreated. Calling updateOptionCards before then would throw
     * for an uninitialized lateinit property.
     */
    lateinit var optionCards: Map<ComposeState, MaterialCardView>
    /**
     * proceeding blocks repeated continue taps. onCreateView resets it, so a recreated view can
     * continue again.
     */
    var proceeding = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CardPairBase.inflate(inflater, container, false)
        // The plan is restored by enum name. An unknown name becomes null through runCatching, and
        // the later fallbacks then apply.
        selectedPlan = savedInstanceState?.getString("selected_scan_plan")
            ?.let { runCatching { ComposeState.valueOf(it) }.getOrNull() }
        proceeding = false
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        selectedPlan?.let { outState.putString("selected_scan_plan", it.name) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsManager.capture("onboarding_scan_plan_viewed")

        // Handle window insets
        InsetsHelper.setOnApplyWindowInsetsListener(binding!!.contentLayout) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(
                requireContext().resources.getDimensionPixelSize(R.dimen.spacing_xs),
                bars.top,
                requireContext().resources.getDimensionPixelSize(R.dimen.spacing_xs),
                requireContext().resources.getDimensionPixelSize(R.dimen.spacing_xs)
            )
            insets
        }

        optionCards = mapOf(
            ComposeState.ONE_TIME to binding!!.oneTimeCard,
            ComposeState.LONG_TERM to binding!!.longTermCard
        )

        // Styling for the checkable plan option cards
        val context = requireContext()
        val primaryColor = ColorStateList.valueOf(context.getColor(R.color.brand_primary))
        val strokeColorStateList = FitBoundsTask.getColorStateList(resources, R.color.plan_stroke_color, context.theme)
        val backgroundColorStateList = FitBoundsTask.getColorStateList(resources, R.color.plan_option_background, context.theme)
        val rippleColorStateList = FitBoundsTask.getColorStateList(resources, R.color.plan_ripple_color, context.theme)
        val strokeWidth = resources.getDimensionPixelSize(R.dimen.plan_stroke_width)
        val checkedIconMargin = resources.getDimensionPixelSize(R.dimen.plan_checked_icon_margin)
        val checkedIconSize = resources.getDimensionPixelSize(R.dimen.plan_checked_icon_size)

        optionCards.forEach { (plan, card) ->
            card.isCheckable = true
            // mutate gives each card its own drawable state, so tinting one card's icon does not
            // change other users of the same drawable.
            card.checkedIcon = resources.getDrawable(2131231136, context.theme)?.mutate()
            card.checkedIconTint = primaryColor
            card.setStrokeColor(strokeColorStateList)
            card.strokeWidth = strokeWidth
            card.checkedIconMargin = checkedIconMargin
            card.checkedIconSize = checkedIconSize
            card.rippleColor = rippleColorStateList
            card.setCardBackgroundColor(backgroundColorStateList)
            card.setOnClickListener {
                selectedPlan = plan
                updateOptionCards()
                updateContinueButton()
            }
        }

        // Every card starts unchecked; updateOptionCards then checks only the card matching
        // selectedPlan.
        optionCards.forEach { (_, card) ->
            card.isChecked = false
        }

        // Each source is used only when the one before it yields null, and fromProductId maps
        // stored product ids back to a plan. When all three are null, nothing is selected and
        // continue stays disabled.
        selectedPlan = selectedPlan
            ?: OnboardingSupport.loadAnswers(requireContext())
                ?.getAnswer("scan_plan")?.value?.let { ComposeState.fromProductId(it) }
            ?: requireContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
                .getString("onboarding_scan_plan", null)
                ?.let { ComposeState.fromProductId(it) }

        // Both branches refresh the continue button; the cards are refreshed only when a plan
        // exists.
        selectedPlan?.let {
            updateOptionCards()
            updateContinueButton()
        } ?: run {
            updateContinueButton()
        }

        binding!!.continueButton.setOnClickListener {
            if (selectedPlan == null) return@setOnClickListener
            selectedPlan?.let { continueWithPlan(it) }
        }
    }

    fun updateOptionCards() {
        optionCards.forEach { (plan, card) ->
            card.isChecked = plan == selectedPlan
        }
    }

    fun updateContinueButton() {
        binding!!.continueButton.isEnabled = selectedPlan != null
    }

    /**
     * The answer combines the entitlement_id string, the plan's product id and its business-model
     * string. The same product id goes into the "onboarding_scan_plan" preference, which
     * onViewCreated reads back as its last fallback.
     */
    fun continueWithPlan(plan: ComposeState) {
        if (proceeding) return
        proceeding = true
        val context = requireContext()
        val appContext = context.applicationContext
        val answer = OnboardingAnswer(
            getString(com.valrivio.dorvitor.detector.R.string.entitlement_id),
            plan.productId,
            getString(plan.businessModelRes)
        )
        // The answer is saved on IO in the view's scope, so it can be cancelled if the view is
        // destroyed before the save runs.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            OnboardingSupport.saveAnswer(appContext, answer)
        }
        context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
            .edit()
            .putString("onboarding_scan_plan", plan.productId)
            .apply()
        AnalyticsManager.capture("onboarding_scan_plan_continue", mapOf("plan" to plan.analyticsName))

        // After the 250 ms delay, isAdded is checked so a fragment detached in the meantime does
        // not look up a NavController. The coroutine also ends if the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            kotlinx.coroutines.delay(250)
            if (!isAdded) return@launch
            NavigationUtils.findNavController(this@OnboardingScanPlanFragment)
                .navigate(R.id.action_onboardingScanPlanFragment_to_onboardingReviewIncentiveFragment, null, null)
        }
    }
}
