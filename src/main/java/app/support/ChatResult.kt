package app.support

/**
 * Outcome of sending the chat to support; SendSuccess carries the reply.
 */
sealed class ChatResult

/** No support backend is configured, so chat is offline. */
data object ChatCancelled : ChatResult()

data object ServiceConfigurationError : ChatResult()

data object ChatUnauthorized : ChatResult()

data class NetworkError(val message: String) : ChatResult()
