/*
 * Shows a single-choice screen of four option cards and stores the chosen onboarding intent. Each
 * option maps to one card, and selectedOption is the only state. A card click, a saved instance
 * state, stored onboarding answers or a saved preference sets selectedOption, and updateCardStates
 * and updateContinueButton then redraw the cards and the button from it. Continue sends the choice
 * to analytics and Adapty, saves it in two places, and then runs DelayedThreatNotice.
 */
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
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.answers.OnboardingAnswer as DetectionScreenContent
import com.valrivio.dorvitor.detector.R
import com.google.android.material.card.MaterialCardView
import app.databinding.FourCardsBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.onboarding.OnboardingFunnel
import app.onboarding.OnboardingOption
import app.attribution.AdaptyManager
import app.attribution.AnalyticsManager
import app.onboarding.DelayedThreatNotice
import app.onboarding2.OnboardingSupport

class OnboardingIntentFragment : Fragment() {

    private var _binding: FourCardsBase? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private lateinit var optionCards: Map<OnboardingOption, MaterialCardView>

    private var selectedOption: OnboardingOption? = null

    /**
     * Guards against a rapid double tap running the continue flow twice.
     */
    private var isContinuing = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FourCardsBase.inflate(inflater, container, false)
        // valueOf throws for a name that is not in the enum, so runCatching turns a stale or
        // unknown saved name into no selection.
        selectedOption = savedInstanceState?.getString("selected_option")?.let {
            runCatching { OnboardingOption.valueOf(it) }.getOrNull()
        }
        // Reset on every new view, so returning to this screen from the back stack lets Continue
        // run again.
        isContinuing = false
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved by enum name, which the restore step in onCreateView reads back; with no selection
        // the key is left out.
        selectedOption?.let { outState.putString("selected_option", it.name) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsManager.capture("onboarding_intent_viewed")
        // Replaces rootLayout's own inset handling with a listener that returns the insets
        // unchanged, so the view itself does not react to them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout) { _, insets -> insets }

        // Clicks, restoring and updateCardStates all go through this map, so an option with no
        // entry here can never be shown as selected.
        optionCards = mapOf(
            OnboardingOption.KNOWN_THREAT to binding.secondCard,
            OnboardingOption.SUSPECTED_TRACKING to binding.fourthCard,
            OnboardingOption.PRIVACY_GUARDIAN to binding.thirdCard,
            OnboardingOption.FIND_MY_DEVICE to binding.firstCard
        )

        // Set up cards with single-select behavior
        optionCards.forEach { (option, card) ->
            card.isCheckable = true
            val context = requireContext()
            // mutate() gives this card its own drawable state, so the tint set below is not shared
            // with other users of the same drawable.
            card.checkedIcon = ContextCompat.getDrawable(context, R.drawable.ic_check_black)?.mutate()
            card.checkedIconTint = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.primary))
            // These state lists take effect through the card's checked state, which
            // updateCardStates sets.
            card.setStrokeColor(ResourcesCompat.getColorStateList(resources, R.color.card_stroke_state_list, context.theme))
            card.strokeWidth = resources.getDimensionPixelSize(R.dimen.card_stroke_width)
            card.checkedIconMargin = resources.getDimensionPixelSize(R.dimen.card_checked_icon_margin)
            card.checkedIconSize = resources.getDimensionPixelSize(R.dimen.card_checked_icon_size)
            card.setRippleColor(ResourcesCompat.getColorStateList(resources, R.color.card_ripple_state_list, context.theme))
            card.setCardBackgroundColor(ResourcesCompat.getColorStateList(resources, R.color.card_background_state_list, context.theme))

            // Tapping the card that is already selected does nothing, and no tap clears the
            // selection.
            val safeCardClick = {
                if (selectedOption != option) {
                    selectedOption = option
                    updateCardStates()
                    updateContinueButton()
                }
            }

            card.setOnClickListener { safeCardClick() }
        }

        // Continue button
        binding.actionButton.setOnClickListener {
            // Ignores taps while nothing is selected, in addition to the button being disabled.
            val selected = selectedOption ?: return@setOnClickListener
            continueWithOption(selected)
        }

        // Clear the selection before restoring a preselected option.
        optionCards.values.forEach { it.isChecked = false }
        // The sources are tried in order: the restored instance state, then the stored
        // "source_intent" answer, then the preference. For example, with no saved state and a
        // stored answer that findVariantByValue can't match, the preference decides.
        var preselectedOption: OnboardingOption? = selectedOption
            ?: OnboardingSupport.loadAnswers(requireContext())
                ?.getAnswer("source_intent")
                ?.value
                ?.let { OnboardingFunnel.findVariantByValue(it) }

        if (preselectedOption == null) {
            // Fall back to the intent saved in the app preferences.
            val savedIntent = requireContext()
                .getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
                .getString("onboarding_user_intent", null)
            // Reads the same key that continueWithOption writes.
            preselectedOption = savedIntent?.let { OnboardingFunnel.findVariantByValue(it) }
        }

        // The button is updated in both branches, so it starts disabled when no option could be
        // restored.
        if (preselectedOption != null) {
            selectedOption = preselectedOption
            updateCardStates()
            updateContinueButton()
        } else {
            updateContinueButton()
        }
    }

    /**
     * Runs at most once per view, because isContinuing is only reset in onCreateView. The steps
     * are analytics, Adapty, a background save of the answer, a preference write, and then the
     * notice.
     */
    private fun continueWithOption(option: OnboardingOption) {
        if (isContinuing) return
        isContinuing = true

        AnalyticsManager.capture("onboarding_intent_continue", mapOf("option" to option.answer))

        // Stores the answer as a custom attribute on the Adapty profile.
        AdaptyManager.reportOnboardingIntentIfNeeded(requireContext(), option.answer)

        val context = requireContext()
        // The background save gets only the application context and not the activity.
        val appContext = context.applicationContext
        val content = DetectionScreenContent(
            getString(R.string.onboarding_intent_welcome),
            option.userIntent,
            getString(option.labelRes)
        )
        // Launched in the view's lifecycle scope on the IO dispatcher, so destroying the view
        // cancels the save if it has not run yet.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            OnboardingSupport.saveIntentAnswer(appContext, content)
        }

        // apply() writes the preference asynchronously, and onViewCreated reads it back as its
        // last fallback.
        context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
            .edit().putString("onboarding_user_intent", option.userIntent).apply()

        // Runs on the main dispatcher in the view scope, after the save has been started but
        // without waiting for it.
        viewLifecycleOwner.lifecycleScope.launch {
            // Skips the notice once the view is gone.
            if (!coroutineContext.isActive || _binding == null) return@launch
            DelayedThreatNotice(this@OnboardingIntentFragment, option).invoke(this)
        }
    }

    /**
     * Leaves exactly one card checked, or none when selectedOption is null.
     */
    private fun updateCardStates() {
        optionCards.forEach { (option, card) ->
            card.isChecked = (option == selectedOption)
        }
    }

    private fun updateContinueButton() {
        binding.actionButton.isEnabled = selectedOption != null
    }


}
