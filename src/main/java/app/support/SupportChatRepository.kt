package app.support

/**
 * Sends the chat history to the support backend. No backend or credentials are configured in this
 * build, so every send ends as ChatCancelled and the chat shows as offline.
 */
class SupportChatRepository {
    fun sendMessage(history: List<SupportChatMessage>, threadId: String?, userId: String): ChatResult =
        ChatCancelled
}
