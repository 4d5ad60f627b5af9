/*
 * Keeps the support chat's mutable history and exposes it, a status and a busy resource id as
 * read-only flows; each change to history made here is published as a new list copy. History
 * starts with a greeting, and sending code also adds to it directly before republishing.
 */
package app.support

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class SupportChatViewModel : ViewModel() {
    val repository = SupportChatRepository()
    val webhookSender = SupportWebhookSender()
    val history = mutableListOf<SupportChatMessage>()
    var job: Job? = null

    val messagesState = MutableStateFlow(emptyList<SupportChatMessage>())
    val messages = messagesState.asStateFlow()

    val statusState = MutableStateFlow<SupportChatStatus?>(null)
    val status = statusState.asStateFlow()

    val busyState = MutableStateFlow<Int?>(null)
    val busy = busyState.asStateFlow()

    /**
     * Null until a successful reply supplies one; later sends and webhook posts reuse it.
     */
    var threadId: String? = null

    init {
        history += SupportChatMessage(
            role = MessageRole.ASSISTANT,
            content = "Hi! I'm your security assistant. How can I help you stay safe today?"
        )
        messagesState.value = history.toList()
    }

    fun appendAssistant(text: String) {
        history.add(SupportChatMessage(role = MessageRole.ASSISTANT, content = text))
        messagesState.value = history.toList()
    }

    // Drops the typing placeholder for the given key, or every placeholder when no key is given.
    fun removePending(key: String?) {
        val removed = if (key == null) {
            history.removeAll { it.isTyping }
        } else {
            history.removeAll { it.messageId == key && it.isTyping }
        }
        // Emits only when something was removed, avoiding a needless copy.
        if (removed) {
            messagesState.value = history.toList()
        }
    }
}
