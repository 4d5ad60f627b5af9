/*
 * Opens the cancel flow: it logs an intro-viewed event with the session id and offers routes
 * onward to the reason-selection screen. The first card navigates with only the session id. The
 * second and third cards are checkable and keyed "free_trial" and "active_subscription"; tapping
 * one checks it, unchecks the other, and navigates with its key added as cancel_type. Every route
 * goes through openExitLadder, so each one forwards the same session id.
 */
package com.valrivio.dorvitor.detector.ui.settings

import app.attribution.AnalyticsManager
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnLayout
import androidx.core.view.updatePadding
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.valrivio.dorvitor.detector.R
import app.databinding.CardGroupBaseBinding

class CancelFlowIntroFragment : Fragment() {

    /**
     * A missing argument becomes "", and that empty value is still logged and forwarded.
     */
    private val sessionId: String by lazy { requireArguments().getString("cancel_flow_session_id").orEmpty() }

    private var binding: CardGroupBaseBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = CardGroupBaseBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding after the view is destroyed stops the fragment from keeping the old
        // view tree alive.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsManager.capture(
            "cancel_flow_intro_viewed",
            mapOf("cancel_flow_session_id" to sessionId),
        )

        // Pads the root by the system-bar insets; doOnLayout asks for insets again in case the
        // first dispatch happened before this listener existed.
        binding?.let { binding ->
            ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                binding.root.updatePadding(top = systemBars.top, bottom = systemBars.bottom)
                insets
            }
            binding.root.doOnLayout { ViewCompat.requestApplyInsets(binding.root) }
        }
        // Passes no cancelType, so the reason screen receives no cancel_type key at all.
        binding!!.firstCard.setOnClickListener { openExitLadder(findNavController()) }

        // Selectable cards: tapping one marks it checked and the others unchecked
        val ctx = requireContext()
        val strokeColorUnchecked: ColorStateList? = ResourcesCompat.getColorStateList(resources, R.color.cancel_card_stroke_unchecked, ctx.theme)
        val surfaceColorDefault: ColorStateList? = ResourcesCompat.getColorStateList(resources, R.color.cancel_card_surface_default, ctx.theme)
        val rippleColorDefault: ColorStateList? = ResourcesCompat.getColorStateList(resources, R.color.cancel_card_ripple, ctx.theme)
        val strokeWidthDp = resources.getDimensionPixelSize(R.dimen.cancel_card_stroke_width_default)
        val checkedIconTint: ColorStateList? = ResourcesCompat.getColorStateList(ctx.resources, android.R.color.white, ctx.theme)
        val checkedIconMarginPx = resources.getDimensionPixelSize(R.dimen.cancel_card_checked_icon_margin)
        val checkedIconSizePx = resources.getDimensionPixelSize(R.dimen.cancel_card_checked_icon_size)
        // Each key doubles as the cancel_type value sent onward; mapOf keeps insertion order, so
        // the cards are set up in this order.
        val cards = mapOf(
            "free_trial" to binding!!.secondCard,
            "active_subscription" to binding!!.thirdCard,
        )
        cards.forEach { (key, card) ->
            card.apply {
                isCheckable = true
                // mutate() gives each card its own copy of the check drawable, so tinting one card
                // does not change the other.
                checkedIcon = this@CancelFlowIntroFragment.resources.getDrawable(R.drawable.check, ctx.theme)?.mutate()
                this.checkedIconTint = checkedIconTint
                this.checkedIconMargin = checkedIconMarginPx
                this.checkedIconSize = checkedIconSizePx
                setStrokeColor(strokeColorUnchecked)
                strokeWidth = strokeWidthDp
                setRippleColor(rippleColorDefault)
                setCardBackgroundColor(surfaceColorDefault)

                // The identity check leaves exactly the tapped card checked. Both branches of the
                // when then navigate with that card's key; a key outside the two cases would only
                // update the checks.
                setOnClickListener {
                    cards.forEach { (_, otherCard) ->
                        otherCard.isChecked = otherCard === card
                    }
                    // The tapped card's key goes on as the reason screen's cancel_type.
                    when (key) {
                        "free_trial" -> openExitLadder(findNavController(), key)
                        "active_subscription" -> openExitLadder(findNavController(), key)
                    }
                }
            }
        }
    }

    /** Opens the reason screen, the next rung of the cancel flow, in the same session. */
    private fun openExitLadder(navController: NavController, cancelType: String? = null) {
        // The bundle always carries the session id, so every screen reached from here belongs to
        // the same cancel session.
        val args = bundleOf("cancel_flow_session_id" to sessionId)
        // The key is added only when cancelType is non-null, so a null cancelType leaves
        // cancel_type absent rather than null.
        cancelType?.let { args.putString("cancel_type", it) }
        // NavController.navigate throws IllegalArgumentException if this destination id cannot be
        // reached from the current destination.
        navController.navigate(R.id.cancelReasonSelectionFragment, args)
    }
}
