/*
 * Routes a retention paywall button click to a fragment action selected by the action code.
 */
package app.cancelflow

import android.view.View
import app.util.onViewClicked
import com.valrivio.dorvitor.detector.ui.settings.CancelFlowRetentionPaywallFragment

class RetentionButtonClickListener(private val fragment: CancelFlowRetentionPaywallFragment, private val action: Int): View.OnClickListener {
    override fun onClick(view: View) {
        onViewClicked(view)
        // Codes 0 and 2 both purchase; any code above 4 or below 0 opens subscriptions with
        // close_button.
        when (action) {
            0 -> fragment.purchaseSelected()
            1 -> fragment.openSubscriptions("custom_offer_continue")
            2 -> fragment.purchaseSelected()
            3 -> fragment.loadOffers(forceRefresh = true)
            4 -> fragment.openSubscriptions("cta")
            else -> fragment.openSubscriptions("close_button")
        }
    }
}
