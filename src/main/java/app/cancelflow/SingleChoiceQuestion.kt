package app.cancelflow

import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.settings.CancelFlowFollowUpFragment
import com.google.android.material.card.MaterialCardView
import android.widget.Toast
import org.json.JSONObject
import java.util.LinkedHashMap

class SingleChoiceQuestion(
    val fragment: CancelFlowFollowUpFragment,
    key: String,
    question: String,
    val options: List<*>,
    val freeTextHint: String?,
) : SettingsItem(key, question) {
    var selectedAnswer: String? = null
    val optionCards: LinkedHashMap<String, MaterialCardView> = LinkedHashMap<String, MaterialCardView>()
    val optionLabels: LinkedHashMap<String, String> = LinkedHashMap<String, String>()

    /**
     * Validation for moving forward. The selection is mirrored into the shared answer map before
     * the check, so a null or blank selection fails and shows a short toast.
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
        // An unanswered question serialises as an empty object rather than null.
        if (answer == null) {
            return JSONObject()
        }
        val optionLabel = optionLabels[answer]
        // Falls back to the raw code when no label was registered for it.
        val answerLabel = optionLabel ?: answer
        val obj = JSONObject()
        obj.put("question", label)
        obj.put("answer", answer)
        obj.put("answer_label", answerLabel)
        // Free text is only attached when "other" is chosen and the question was built with a
        // free-text hint.
        if (answer == "other" && freeTextHint != null) {
            val freeText = fragment.labelsById[key]
            if (freeText != null) {
                obj.put("free_text", freeText)
            }
        }
        return obj
    }
}
