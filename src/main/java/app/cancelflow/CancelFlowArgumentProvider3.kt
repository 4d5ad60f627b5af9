/*
 * Lazily reads one cancel-flow fragment argument, chosen by kind, with a fallback when it is
 * absent.
 */
package app.cancelflow

import com.valrivio.dorvitor.detector.ui.settings.CancelFlowReasonFragment
import java.util.UUID

class CancelFlowArgumentProvider3(private val fragment: CancelFlowReasonFragment, private val kind: Int): () -> Any {
    override fun invoke(): String {
        return when (kind) {
            0 -> fragment.arguments?.getString("cancel_type") ?: "unknown"
            else -> fragment.arguments?.getString("cancel_flow_session_id")
                ?: UUID.randomUUID().toString()
        }
    }
}
