package app.support

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import remoteconfig.RemoteConfigHelper
import java.util.Locale

/**
 * Sends the chat history to the support backend, whose URL is the remote config value
 * "support_chat_endpoint". Without one (the default) every send ends as ChatCancelled and the chat
 * shows as offline.
 */
class SupportChatRepository {
    val client = OkHttpClient()

    // Blocking: SendMessageCoroutine calls it on the IO dispatcher. The typing placeholder is not sent.
    fun sendMessage(history: List<SupportChatMessage>, threadId: String?, userId: String): ChatResult {
        val endpoint = RemoteConfigHelper.getValue("support_chat_endpoint").asString().trim()
        if (endpoint.isEmpty()) return ChatCancelled
        val messages = JSONArray()
        history.filterNot { it.isTyping }.forEach {
            messages.put(JSONObject().put("role", it.role.name.lowercase(Locale.ROOT)).put("content", it.content))
        }
        val body = JSONObject().put("user_id", userId).put("messages", messages)
        if (threadId != null) body.put("thread_id", threadId)
        return try {
            val request = Request.Builder().url(endpoint)
                .post(body.toString().toRequestBody(SupportWebhookSender.JSON_MEDIA_TYPE)).build()
            client.newCall(request).execute().use { response ->
                when {
                    response.code == 401 || response.code == 403 -> ChatUnauthorized
                    !response.isSuccessful -> NetworkError("HTTP ${response.code}")
                    else -> {
                        // The answer is {"reply": "...", "thread_id": "..."}; no reply means a backend not set up.
                        val answer = JSONObject(response.body?.string().orEmpty())
                        val reply = answer.optString("reply")
                        if (reply.isBlank()) ServiceConfigurationError
                        else SendSuccess(reply, answer.optString("thread_id").ifBlank { null })
                    }
                }
            }
        } catch (error: Exception) {
            NetworkError(error.message ?: error.javaClass.simpleName)
        }
    }
}
