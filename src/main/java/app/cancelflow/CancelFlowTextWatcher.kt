/*
 * Clears an error on a text question's input layout once the edited text no longer earns it. It
 * rebuilds the three messages TextQuestion.isToggle can set and compares them with the error
 * shown, so a match depends on both sides using the same string resources and the same minLength
 * argument. It never sets an error itself, and only the after-change callback does any work.
 */
package app.cancelflow

import android.text.Editable
import android.text.TextWatcher
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.settings.CancelFlowFollowUpFragment
import com.google.android.material.textfield.TextInputLayout

class CancelFlowTextWatcher(
    val layout: TextInputLayout,
    val fragment: CancelFlowFollowUpFragment,
    val question: TextQuestion,
) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        // Trimming matches the trimmed text isToggle validates, so leading or trailing spaces
        // never count toward the length.
        val text: String = if (editable != null) editable.toString().trim() else ""
        val error = layout.error
        val currentError = error?.toString() ?: ""
        val minLength = question.minLength
        val formatArgs = arrayOf<Any>(minLength)
        val minLengthError = fragment.getString(R.string.cancel_flow_min_characters, *formatArgs)
        val requiredError = fragment.getString(R.string.cancel_flow_error_required)
        val noteError = fragment.getString(R.string.cancel_flow_error_note_meaningful)
        // Clear the shown error as soon as the text no longer triggers it
        if (currentError == minLengthError && text.length >= minLength) {
            layout.error = null
        }
        // Example: with minLength 20 and the minimum-length error shown, the error stays at 19
        // trimmed characters and clears at 20; the required error clears on the first non-space
        // character.
        if (currentError == requiredError && text.length > 0) {
            layout.error = null
        }
        // The note error is cleared only once the fragment's isLowEffortNote check no longer
        // rejects the trimmed text.
        if (currentError == noteError && !fragment.isLowEffortNote(text)) {
            layout.error = null
        }
    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
}
