package com.valrivio.dorvitor.detector.ui.settings

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.cancelflow.CancelFlowArgumentProvider3
import app.cancelflow.CancelFlowOptionClickListener
import app.databinding.ViewBindingHolder4
import app.util.onViewClicked
import com.google.android.material.card.MaterialCardView
import com.valrivio.dorvitor.detector.R

/**
 * The cancel flow's reason screen: one card per reason code. Tapping a card checks it and opens the
 * follow-up questions for that reason (CancelFlowOptionClickListener); the back card leaves.
 */
class CancelFlowReasonFragment : Fragment() {

    var _binding: ViewBindingHolder4? = null

    /** Session id of this cancel flow; a new one when the caller passed none. */
    val flowSource: Lazy<String> = lazy { CancelFlowArgumentProvider3(this, 1).invoke() }

    /** Cancel type the route or the type screen chose; "unknown" when none was passed. */
    val flowOrigin: Lazy<String> = lazy { CancelFlowArgumentProvider3(this, 0).invoke() }

    /** Reason code to its card, filled in onViewCreated. */
    val optionCards = LinkedHashMap<String, MaterialCardView>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ViewBindingHolder4.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = _binding!!
        val ctx = requireContext()
        val strokeColorUnchecked: ColorStateList? = ResourcesCompat.getColorStateList(resources, R.color.cancel_card_stroke_unchecked, ctx.theme)
        val surfaceColorDefault: ColorStateList? = ResourcesCompat.getColorStateList(resources, R.color.cancel_card_surface_default, ctx.theme)
        optionCards.clear()
        optionCards["too_expensive"] = binding.firstCard
        optionCards["onetime"] = binding.secondCard
        optionCards["confusing"] = binding.thirdCard
        optionCards["did_not_help"] = binding.fourthCard
        optionCards["other"] = binding.fifthCard
        for ((code, card) in optionCards) {
            card.isCheckable = true
            card.checkedIcon = resources.getDrawable(R.drawable.check, ctx.theme)?.mutate()
            card.setStrokeColor(strokeColorUnchecked)
            card.strokeWidth = resources.getDimensionPixelSize(R.dimen.cancel_card_stroke_width_default)
            card.setCardBackgroundColor(surfaceColorDefault)
            card.setOnClickListener(CancelFlowOptionClickListener(card, this, code, 1))
        }
        binding.headerCard.setOnClickListener {
            val backButton = _binding!!.headerCard
            onViewClicked(backButton)
            findNavController().popBackStack()
        }
    }
}
