/*
 * Function object whose behaviour depends on kind: kind 0 is a predicate over chat messages, and
 * any other kind handles the result of loading a paywall by fetching its view configuration or
 * logging the failure.
 */
package app.support

import android.util.Log
import app.attribution.AdaptyManager
import com.adapty.models.AdaptyPaywall

class PaywallPreloadAction(
    private val paywallId: String,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (this.kind) {
            // Same match as SupportChatViewModel.removePending with a key: only typing
            // placeholders whose id equals the stored id.
            0 -> {
                val message = value as SupportChatMessage
                return message.messageId == paywallId && message.isTyping
            }
            else -> {
                val paywallId = this.paywallId
                val result = value as Result<*>
                val payload = result.getOrNull()
                val exceptionOrNull = result.exceptionOrNull()
                // On success the payload must be a paywall and list pair; the view configuration
                // is requested only when the paywall has one.
                if (exceptionOrNull == null) {
                    val paywall = payload as Pair<*, *>
                    val product = paywall.first as AdaptyPaywall
                    val location = paywall.second as List<*>
                    if (product.hasViewConfiguration()) {
                        AdaptyManager.loadViewConfiguration(product, AdaptyManager.mediumTimeout) { view ->
                            AdaptyManager.onViewConfigResult(paywallId, product, location, view)
                        }
                    }
                }
                exceptionOrNull?.let { exception ->
                    Log.w("AdaptyManager", "Preload failed for paywall " + paywallId, exception)
                }
                // Non-predicate kinds always return Unit, whether the load succeeded or failed.
                return Unit
            }
        }
    }
}
