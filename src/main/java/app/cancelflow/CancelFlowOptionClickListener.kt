/*
 * Handles taps on option cards in two cancel-flow screens, and mode decides what its untyped
 * fields hold. In mode 0 they are a SingleChoiceQuestion, the tapped Option and a no-argument
 * callback: the answer is written to the question and to the fragment's answer map, then the
 * callback runs. In any other mode they are the tapped card, a CancelFlowReasonFragment and the
 * reason code: the cards are re-checked, a submission event is sent, and the user is sent to the
 * result screen.
 */
package app.cancelflow

import android.view.View
import androidx.core.os.bundleOf
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.settings.CancelFlowReasonFragment
import com.google.android.material.card.MaterialCardView
import app.attribution.AnalyticsManager
import app.util.onViewClicked
import androidx.navigation.fragment.findNavController

class CancelFlowOptionClickListener(
    val question: Any,
    val option: Any,
    val onSelected: Any,
    val mode: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                onViewClicked(view)
                val code = (option as Option).code
                val singleChoice = question as SingleChoiceQuestion
                singleChoice.selectedAnswer = code
                val followUpFragment = singleChoice.fragment
                val answers = followUpFragment.viewsById
                val key = singleChoice.key
                // The fragment's viewsById map holds answer codes by question key, and
                // TextQuestion.isVisible reads it, so this write can show or hide dependent
                // questions.
                answers[key] = code
                // Free text typed earlier is removed unless the new choice is "other", so
                // labelsById keeps free text only while "other" is selected.
                if (code != "other") {
                    val freeTexts = followUpFragment.labelsById
                    freeTexts.remove(key)
                }
                val optionCards = singleChoice.optionCards
                // Only the card whose code equals the tapped code ends up checked; every other
                // card in the map is unchecked.
                for ((cardCode, card) in optionCards) {
                    val checked = cardCode == code
                    card.setChecked(checked)
                }
                (onSelected as () -> Unit).invoke()
                return
            }

            else -> {
                val selectedCard = question as MaterialCardView
                onViewClicked(selectedCard)
                val reasonFragment = option as CancelFlowReasonFragment
                val optionCards = reasonFragment.optionCards
                val reason = onSelected as String
                for ((cardCode, card) in optionCards) {
                    val checked = cardCode == reason
                    card.setChecked(checked)
                }
                val sessionIdLazy = reasonFragment.flowSource
                val sessionId = sessionIdLazy.value
                val cancelTypeLazy = reasonFragment.flowOrigin
                val cancelType = cancelTypeLazy.value
                // The cancel type from flowOrigin is mapped by CancelTypeResolver.resolveRaw and
                // combined with the session id and the reason into the event properties;
                // note_present is always false on this path.
                val analyticsContext = CancelTypeResolver.resolveRaw(cancelType)

                val notePresent = Pair("note_present", false)
                val reasonProperties = mapOf(
                    Pair("reason", reason),
                    notePresent
                )

                val properties = CancelTypeResolver.cancelParams(sessionId, analyticsContext, reasonProperties)
                // The event is sent before the isAdded check, so it is recorded even when the
                // fragment has detached and no navigation follows.
                AnalyticsManager.capture(
                    "cancel_flow_submitted",
                    properties
                )
                // findNavController needs the fragment attached to a navigation host, hence the
                // guard; the result screen receives the raw cancel type, the reason and the
                // session id as arguments.
                if (reasonFragment.isAdded) {
                    val cancelTypeValue = cancelTypeLazy.value

                    val bundle = bundleOf(
                        Pair("cancel_type", cancelTypeValue),
                        Pair("cancel_reason", reason),
                        Pair(
                            "cancel_flow_session_id",
                            sessionIdLazy.value
                        )
                    )

                    reasonFragment.findNavController().navigate(R.id.cancelFlowResultFragment, bundle, null)
                }
                return
            }
        }
    }
}
