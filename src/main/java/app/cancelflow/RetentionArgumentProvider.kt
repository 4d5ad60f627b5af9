/*
 * Lazily reads one retention-paywall argument chosen by kind, substituting defaults for some
 * missing values.
 */
package app.cancelflow

import com.valrivio.dorvitor.detector.ui.settings.CancelFlowRetentionPaywallFragment
import java.util.UUID

class RetentionArgumentProvider(private val fragment: CancelFlowRetentionPaywallFragment, private val kind: Int): () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            // Product ids and the entry source stay null when absent, unlike the defaulted kinds.
            0 -> fragment.arguments?.getString("preferred_product_id")
            1 -> fragment.arguments?.getString("subscription_update_old_product_id")
            2 -> fragment.arguments?.getString("cancel_type") ?: "unknown"
            // Bundle.getBoolean already gives false for a missing key; the elvis covers null
            // arguments.
            3 -> fragment.arguments?.getBoolean("note_present") ?: false
            4 -> fragment.arguments?.getString("reason") ?: "unknown"
            5 -> fragment.arguments?.getString("cancel_flow_session_id")
                ?: UUID.randomUUID().toString()
            else -> fragment.arguments?.getString("entry_source")
        }
    }
}
