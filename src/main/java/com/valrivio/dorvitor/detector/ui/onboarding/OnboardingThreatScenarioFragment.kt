package com.valrivio.dorvitor.detector.ui.onboarding

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.answers.OnboardingAnswer
import app.attribution.AnalyticsManager
import app.databinding.CardTextBase
import app.onboarding.Scenario
import app.onboarding.delayedNavigation
import app.onboarding2.OnboardingSupport
import com.google.android.material.card.MaterialCardView
import com.valrivio.dorvitor.detector.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Onboarding step after the intent question: the user picks the threat scenario that fits. A card
 * tap answers and moves on; the continue button does the same for the selected card.
 */
class OnboardingThreatScenarioFragment : Fragment() {

    var _binding: CardTextBase? = null
    private val binding get() = _binding!!

    private lateinit var scenarioCards: Map<Scenario, MaterialCardView>

    var selectedScenario: Scenario? = null

    /** The intent key passed by the intent question (threat-related intents only). */
    val sourceIntent: String? get() = arguments?.getString("sourceIntent")

    /** Guards against a rapid double tap running the continue flow twice. */
    private var isContinuing = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = CardTextBase.inflate(inflater, container, false)
        selectedScenario = savedInstanceState?.getString("selected_scenario")?.let { Scenario.fromKey(it) }
        isContinuing = false
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        selectedScenario?.let { outState.putString("selected_scenario", it.key) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsManager.capture("onboarding_threat_scenario_viewed", mapOf("source_intent" to (sourceIntent ?: "unknown")))

        // Content starts 68 dp below the top inset and clears the bottom inset.
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val offset = (68 * resources.displayMetrics.density).toInt()
            v.setPadding(v.paddingLeft, bars.top + offset, v.paddingRight, bars.bottom)
            insets
        }

        scenarioCards = mapOf(
            Scenario.SOMEONE_I_KNOW to binding.firstCard,
            Scenario.STRANGER to binding.secondCard,
            Scenario.NOT_SURE to binding.thirdCard
        )

        val context = requireContext()
        scenarioCards.forEach { (scenario, card) ->
            card.isCheckable = true
            card.checkedIcon = ContextCompat.getDrawable(context, R.drawable.ic_check_black)?.mutate()
            card.checkedIconTint = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.primary))
            card.setStrokeColor(ResourcesCompat.getColorStateList(resources, R.color.card_stroke_state_list, context.theme))
            card.strokeWidth = resources.getDimensionPixelSize(R.dimen.card_stroke_width)
            card.checkedIconMargin = resources.getDimensionPixelSize(R.dimen.card_checked_icon_margin)
            card.checkedIconSize = resources.getDimensionPixelSize(R.dimen.card_checked_icon_size)
            card.setRippleColor(ResourcesCompat.getColorStateList(resources, R.color.card_ripple_state_list, context.theme))
            card.setCardBackgroundColor(ResourcesCompat.getColorStateList(resources, R.color.card_background_state_list, context.theme))
            card.setOnClickListener {
                val changed = selectedScenario != scenario
                selectedScenario = scenario
                updateCardSelection()
                updateContinueButton()
                if (changed) {
                    AnalyticsManager.capture("onboarding_threat_scenario_option_selected", mapOf("scenario" to scenario.key, "source_intent" to (sourceIntent ?: "unknown")))
                }
                continueWithScenario(scenario)
            }
        }

        // With no scenario chosen, the click is ignored.
        binding.actionButton.setOnClickListener {
            val scenario = selectedScenario ?: return@setOnClickListener
            onScenarioSelected(scenario)
        }

        // Saved state first, then the stored answer.
        selectedScenario = selectedScenario
            ?: requireContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
                .getString("onboarding_threat_scenario", null)?.let { Scenario.fromKey(it) }
        updateCardSelection()
        updateContinueButton()
    }

    fun onScenarioSelected(scenario: Scenario) = continueWithScenario(scenario)

    fun continueWithScenario(scenario: Scenario) {
        if (isContinuing) return
        isContinuing = true

        AnalyticsManager.capture("onboarding_threat_scenario_continue", mapOf("scenario" to scenario.key, "source_intent" to (sourceIntent ?: "unknown")))
        val context = requireContext()
        val appContext = context.applicationContext
        val answer = OnboardingAnswer(getString(R.string.onboarding_threat_scenario_question), scenario.key, getString(scenario.labelRes))
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            OnboardingSupport.updateAnswers(appContext) { it.withAnswer("threat_scenario", answer) }
        }
        context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
            .edit().putString("onboarding_threat_scenario", scenario.key).apply()

        viewLifecycleOwner.lifecycleScope.launch { delayedNavigation(this@OnboardingThreatScenarioFragment) }
    }

    /** Checks the selected card and unchecks every other one. */
    fun updateCardSelection() {
        scenarioCards.forEach { (scenario, card) -> card.isChecked = scenario == selectedScenario }
    }

    /** The button stays enabled; it is dimmed while nothing is selected. */
    fun updateContinueButton() {
        binding.actionButton.alpha = if (selectedScenario != null) 1f else 0.5f
    }
}
