/*
 * Maps a numeric kind to one value from the follow-up fragment: its current index, or a cancel
 * type, reason or session id read from its arguments with fallbacks.
 */
package app.cancelflow

import com.valrivio.dorvitor.detector.ui.settings.CancelFlowFollowUpFragment
import java.util.UUID

// Supplies one of the follow-up screen's values, chosen by kind
class CancelFlowArgumentProvider2(private val fragment: CancelFlowFollowUpFragment, private val kind: Int) : Function0<Any?> {
        override fun invoke(): Any? = when (kind) {
            // Kind 0 only reads currentIndex and yields Unit.
            0 -> {
                fragment.currentIndex
                Unit
            }
            1 -> fragment.arguments?.getString("cancel_type") ?: "unknown"
            2 -> fragment.arguments?.getString("cancel_reason") ?: "unknown"
            else -> fragment.arguments?.getString("cancel_flow_session_id") ?: UUID.randomUUID().toString()
        }
    }
