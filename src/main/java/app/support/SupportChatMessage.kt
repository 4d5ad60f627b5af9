package app.support

import java.util.UUID

enum class MessageRole {
    USER,
    ASSISTANT
}

/**
 * One chat bubble; isTyping marks the placeholder shown while a reply is pending.
 */
data class SupportChatMessage(
    val role: MessageRole,
    val content: String,
    val messageId: String = UUID.randomUUID().toString(),
    val timestamp: Long = System.currentTimeMillis(),
    val isTyping: Boolean = false,
)
