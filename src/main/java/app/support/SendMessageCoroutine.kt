/*
 * Sends the chat history to the repository on the IO dispatcher and turns each kind of result into
 * view model updates: status, an assistant message, analytics and, on success, a webhook mirror of
 * the reply. The view model's history, thread id and state flows are shared and mutated here, and
 * the typing placeholder identified by key is removed once the send finishes or throws.
 */
package app.support

import app.attribution.AnalyticsManager
import com.valrivio.dorvitor.detector.R
import com.posthog.PostHog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SendMessageCoroutine(
    private val viewModel: SupportChatViewModel,
    private val key: String,
    private val userMessage: SupportChatMessage,
) {

    suspend fun run() {
        val repository = viewModel.repository
        val history = viewModel.history
        val threadId = viewModel.threadId

        // Any failure while reading the analytics id is treated as having no id.
        val distinctId = try {
            PostHog.distinctId()
        } catch (error: Throwable) {
            null
        }
        // A blank or missing id falls back to the package name as the user id sent with the
        // history.
        val legacyUserId = if (distinctId.isNullOrBlank()) {
            "com.example.scanner"
        } else {
            distinctId
        }

        val result = try {
            withContext(Dispatchers.IO) {
                repository.sendMessage(history, threadId, legacyUserId)
            }
        } finally {
            viewModel.removePending(key)
        }

        when (result) {
            is ChatCancelled -> {
                // A cancelled result means the chat is offline: an offline status, an explanatory
                // reply, and the busy flag set to a send-disabled string resource.
                viewModel.statusState.value = SupportChatStatus(
                    "Support offline",
                    "Live chat is temporarily unavailable. Email support@helpdesk.example for help.",
                    SupportStatusType.OFFLINE
                )
                viewModel.appendAssistant("Chat is offline until support credentials are configured.")
                viewModel.busyState.value = R.string.support_chat_send_disabled
            }
            is ServiceConfigurationError -> {
                viewModel.statusState.value = SupportChatStatus(
                    "Support delayed",
                    "Support proxy is not fully configured.",
                    SupportStatusType.ERROR
                )
                viewModel.appendAssistant(
                    "Support is unavailable right now. Please try again after backend support credentials are restored."
                )
            }
            is ChatUnauthorized -> {
                viewModel.statusState.value = SupportChatStatus(
                    "Support delayed",
                    "Support is temporarily unavailable. Please try again later.",
                    SupportStatusType.ERROR
                )
                viewModel.appendAssistant("Support is temporarily unavailable. Please try again in a few minutes.")
                AnalyticsManager.capture(
                    "support_chat_auth_failed",
                    mapOf("surface" to "help_tab")
                )
            }
            is NetworkError -> {
                // Network errors leave the status untouched and only add an apology plus a failure
                // event marked retryable.
                viewModel.appendAssistant("Our support assistant is offline right now. Please try again in a few minutes.")
                AnalyticsManager.capture(
                    "support_chat_message_failed",
                    mapOf(
                        "error_message" to result.message,
                        "retryable" to true,
                        "surface" to "help_tab"
                    )
                )
            }
            is SendSuccess -> {
                val resultThreadId = result.threadId
                // A null thread id in the reply keeps the previous one, so the conversation is not
                // reset.
                if (resultThreadId != null) {
                    viewModel.threadId = resultThreadId
                }
                val assistantMessage = SupportChatMessage(role = MessageRole.ASSISTANT, content = result.reply)
                history.add(assistantMessage)
                // Publishing a fresh copy gives the flow a new value; an empty headline and
                // subhead with READY replaces any earlier error status.
                viewModel.messagesState.value = history.toList()
                viewModel.statusState.value = SupportChatStatus("", "", SupportStatusType.READY)
                val webhookThreadId = viewModel.threadId
                val webhookSender = viewModel.webhookSender
                // The webhook post runs inline, so the response analytics below waits for it; its
                // network failures are logged inside and do not stop this path.
                withContext(webhookSender.dispatcher) {
                    PostWebhookCoroutine(webhookSender, assistantMessage, webhookThreadId).run()
                }
                AnalyticsManager.capture(
                    "support_chat_response_received",
                    mapOf(
                        "length" to result.reply.length,
                        "response_to" to userMessage.messageId,
                        "surface" to "help_tab"
                    )
                )
            }
        }
    }
}
