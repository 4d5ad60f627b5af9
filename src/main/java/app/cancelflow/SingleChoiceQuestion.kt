/*
 * One single-choice question in the cancel-flow follow-up: it draws checkable cards for its
 * options, keeps the selected code, and reports it as JSON. render fills optionCards and
 * optionLabels, and taps go through CancelFlowOptionClickListener, which sets selectedAnswer.
 * isToggle checks that a choice was made, and toJson uses the labels render stored. The chosen
 * code is mirrored into the fragment's viewsById map under this question's key.
 */
package app.cancelflow

import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.settings.CancelFlowFollowUpFragment
import com.google.android.material.card.MaterialCardView
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import org.json.JSONObject
import java.util.LinkedHashMap

class SingleChoiceQuestion(
    val fragment: CancelFlowFollowUpFragment,
    key: String,
    label: String,
    val options: List<*>,
    val otherText: String?,
) : SettingsItem(key, label) {
    /**
     * Null until a card is tapped; it survives re-renders, so the matching card is checked again.
     */
    var selectedAnswer: String? = null
    /**
     * Cards by option code, rebuilt by each render; the click listener walks this map to keep only
     * the chosen card checked.
     */
    val optionCards: LinkedHashMap<String, MaterialCardView> = LinkedHashMap<String, MaterialCardView>()
    /**
     * Labels by option code, filled by render and read by toJson for answer_label.
     */
    val optionLabels: LinkedHashMap<String, String> = LinkedHashMap<String, String>()

    /**
     * Copies any answer into viewsById again, then passes only for a non-blank answer; otherwise a
     * short toast asks for a choice and the result is false.
     */
    override fun isToggle(): Boolean {
        val answer = selectedAnswer
        val followUpFragment = fragment
        if (answer != null) {
            followUpFragment.viewsById[key] = answer
        }
        val currentAnswer = selectedAnswer
        if (currentAnswer != null && !currentAnswer.isBlank()) {
            return true
        }
        Toast.makeText(followUpFragment.requireContext(), R.string.cancel_flow_select_option, 0).show()
        return false
    }

    override fun toJson(): JSONObject? {
        val answer = selectedAnswer
        // With no answer, an empty object is returned rather than null.
        if (answer == null) {
            return JSONObject()
        }
        val optionLabel = optionLabels[answer]
        // Falls back to the raw code when render has not recorded a label for it.
        val answerLabel = optionLabel ?: answer
        val obj = JSONObject()
        obj.put("question", label)
        obj.put("answer", answer)
        obj.put("answer_label", answerLabel)
        // Free text is added only for the "other" choice, only when otherText is set, and only if
        // the fragment holds text under this key.
        if (answer == "other" && otherText != null) {
            val freeText = fragment.labelsById[key]
            if (freeText != null) {
                obj.put("free_text", freeText)
            }
        }
        return obj
    }

    /**
     * Shows the question and one checkable card per option; a tap records the answer and calls
     * onSelected (CancelFlowOptionClickListener mode 0).
     */
    fun render(container: ViewGroup, onSelected: () -> Unit) {
        fragment.addTextRow(container, label)
        val res = fragment.optionCardResources
        val density = fragment.resources.displayMetrics.density
        // Cards are cleared so views from a previous render are no longer checked or unchecked by
        // taps; labels are simply overwritten by code.
        optionCards.clear()
        for (option in options) {
            option as Option
            optionLabels[option.code] = option.label
            val card = MaterialCardView(container.context)
            card.isCheckable = true
            card.setStrokeColor(res.strokeColors)
            card.strokeWidth = res.strokeWidth
            card.setCardBackgroundColor(res.backgroundColors)
            card.setRippleColor(res.rippleColors)
            card.checkedIconTint = res.checkedIconTint
            card.checkedIconMargin = res.checkedIconMargin
            card.checkedIconSize = res.checkedIconSize
            val text = TextView(container.context)
            text.text = option.label
            // Converts 16 dp to pixels, so density 2.0 gives 32 px of padding on every side; the
            // bottom margin below converts 12 dp the same way, giving 24 px.
            val pad = (16 * density).toInt()
            text.setPadding(pad, pad, pad, pad)
            card.addView(text)
            // Restores the checked state of an earlier selection when the question is drawn again.
            card.isChecked = option.code == selectedAnswer
            card.setOnClickListener(CancelFlowOptionClickListener(this, option, onSelected, 0))
            val params = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.bottomMargin = (12 * density).toInt()
            container.addView(card, params)
            optionCards[option.code] = card
        }
    }
}
