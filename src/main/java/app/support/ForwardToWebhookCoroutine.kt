/*
 * Forwards one chat message to the support webhook on the sender's dispatcher, tagged with the
 * view model's current thread id, and turns any failure into a warning log instead of throwing.
 */
package app.support

import android.util.Log
import kotlinx.coroutines.withContext

class ForwardToWebhookCoroutine(
    private val viewModel: SupportChatViewModel,
    private val message: SupportChatMessage,
) {
    suspend fun run() {
        try {
            val webhookSender = viewModel.webhookSender
            val threadId = viewModel.threadId
            withContext(webhookSender.dispatcher) {
                PostWebhookCoroutine(webhookSender, message, threadId).run()
            }
        } catch (error: Throwable) {
            Log.w("SupportChatViewModel", "Failed to forward chat message to webhook", error)
        }
    }
}
