/*
 * Reads one string from the fragment's arguments, picked by index. Cancel type and reason fall
 * back to "unknown", and any index above 3 reads the session id or, when it is absent, a new
 * random UUID. Each call without a stored id therefore returns a different id.
 */
package app.cancelflow

import com.valrivio.dorvitor.detector.ui.settings.CancelFlowFeatureEducationFragment
import java.util.UUID

class CancelFlowArgumentProvider(
    private val fragment: CancelFlowFeatureEducationFragment,
    private val index: Int,
) : () -> String? {
    override fun invoke(): String? {
        return when (index) {
            0 -> fragment.getArguments()?.getString("cancel_type") ?: "unknown"
            1 -> fragment.getArguments()?.getString("cancel_reason") ?: "unknown"
            // Note and follow-up JSON have no fallback and give null when the key or the arguments
            // bundle is missing.
            2 -> fragment.getArguments()?.getString("cancel_note")
            3 -> fragment.getArguments()?.getString("follow_up_json")
            else -> fragment.getArguments()?.getString("cancel_flow_session_id") ?: UUID.randomUUID().toString()
        }
    }
}
