/*
 * A free-text question in the cancel-flow follow-up, which can be made visible only when another
 * question's recorded answer equals expectedValue. renderNote builds the field and keeps
 * references to it, isToggle captures and validates the trimmed text, and currentText, getSubtitle
 * and toJson report it. Validation checks required first, then minimum length, then the fragment's
 * low-effort check, and each failure sets an error on the layout that CancelFlowTextWatcher clears
 * as the user types.
 */
package app.cancelflow

import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.settings.CancelFlowFollowUpFragment
import android.view.ViewGroup
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.json.JSONObject

class TextQuestion(
    fragment: CancelFlowFollowUpFragment,
    key: String,
    question: String,
    val hint: String,
    val required: Boolean,
    val minLength: Int,
    val checkWithFragment: Boolean,
    val includeInAnswer: Boolean,
    val dependsOnKey: String?,
    val expectedValue: String?,
    val onTextCaptured: (String?) -> Unit,
) : SettingsItem(key, question) {
    /**
     * Assigned in the init block from the constructor parameter of the same name.
     */
    val fragment: CancelFlowFollowUpFragment

    /**
     * Set by renderNote; until the question is drawn it is null, so isToggle and currentText see
     * no input.
     */
    var layout: TextInputLayout? = null
    var input: TextInputEditText? = null
    /**
     * Trimmed text captured by the last isToggle, or null when the field was blank.
     */
    var text: String? = null

    /**
     * Shorthand for a required note that is always visible, included in answers and checked by the
     * fragment, with a callback that does nothing.
     */
    constructor(
        fragment: CancelFlowFollowUpFragment,
        key: String,
        question: String,
        hint: String,
        minLength: Int,
    ) : this(
        fragment,
        key,
        question,
        hint,
        required = true,
        minLength = minLength,
        checkWithFragment = true,
        includeInAnswer = true,
        dependsOnKey = null,
        expectedValue = null,
        onTextCaptured = { },
    )

    /**
     * Only questions with includeInAnswer report their text here; the others give null.
     */
    override fun getSubtitle(): String? {
        if (includeInAnswer) {
            return currentText()
        }
        return null
    }

    override fun isVisible(): Boolean {
        val dependency = dependsOnKey ?: return true
        // Compares the entry stored under dependsOnKey, such as a code SingleChoiceQuestion writes
        // there; a missing entry matches only a null expectedValue.
        return fragment.viewsById[dependency] == expectedValue
    }

    override fun toJson(): JSONObject? {
        // A hidden question gives an empty object, and a visible one without text gives only the
        // question label.
        if (!isVisible()) {
            return JSONObject()
        }
        val answer = currentText()
        val obj = JSONObject()
        obj.put("question", label)
        if (answer != null) {
            obj.put("answer", answer)
            obj.put("answer_label", answer)
        }
        return obj
    }

    override fun isToggle(): Boolean {
        // Hidden questions always pass, so a condition that is not met never blocks the flow.
        if (isVisible()) {
            val editText = input
            // Empty or all-space input becomes null, and this value replaces any earlier captured
            // text before the callback sees it.
            val captured =
                editText?.text?.toString()?.let { it.trim() }?.takeIf { it.length > 0 }
            text = captured
            onTextCaptured.invoke(captured)
            val answer = currentText()
            val isRequired = required
            val followUpFragment = fragment
            if (isRequired && answer == null) {
                layout?.error = followUpFragment.getString(R.string.cancel_flow_error_required)
                input?.requestFocus()
                return false
            } else {
                if (isRequired) {
                    val minimum = minLength
                    // Example: a required question with minLength 10 and the input "  too short "
                    // trims to 9 characters and fails here; a minLength of 0 or less skips this
                    // check.
                    if (minimum > 0 && (answer?.length ?: 0) < minimum) {
                        layout?.error = followUpFragment.getString(R.string.cancel_flow_min_characters, minimum)
                        input?.requestFocus()
                        return false
                    }
                }
                // Passes when the question is optional, when the fragment check is off, or when
                // isLowEffortNote accepts the text; the short-circuit keeps the null answer of an
                // optional question away from isLowEffortNote.
                if (!isRequired || !checkWithFragment || !followUpFragment.isLowEffortNote(answer)
                ) {
                    layout?.error = null
                    return true
                }
                layout?.error = followUpFragment.getString(R.string.cancel_flow_error_note_meaningful)
                input?.requestFocus()
            }
            return false
        }
        return true
    }

    init {
        this.fragment = fragment
    }

    /**
     * Prefers the captured text, so after isToggle, later edits in the field are not reflected
     * until isToggle runs again; before any capture it reads the live field, trimmed, and returns
     * null for blank input.
     */
    fun currentText(): String? {
        val captured = text
        if (captured == null) {
            val raw = input?.text?.toString()
            if (raw != null) {
                val trimmed = raw.trim()
                if (trimmed.length > 0) {
                    return trimmed
                }
            }
            return null
        }
        return captured
    }

    /** Shows the question and a text field that keeps what was typed before. */
    fun renderNote(container: ViewGroup) {
        fragment.addTextRow(container, label)
        val inputLayout = TextInputLayout(container.context)
        inputLayout.hint = hint
        val editText = TextInputEditText(inputLayout.context)
        // Only text captured by isToggle is restored; typing that was never captured is lost when
        // the field is rebuilt.
        editText.setText(text.orEmpty())
        inputLayout.addView(editText)
        // The watcher gets this question so it can rebuild the minimum-length message with the
        // same minLength.
        editText.addTextChangedListener(CancelFlowTextWatcher(inputLayout, fragment, this))
        container.addView(inputLayout)
        // Stored after the views are built; isToggle and currentText read the field only through
        // these references.
        layout = inputLayout
        input = editText
    }
}
