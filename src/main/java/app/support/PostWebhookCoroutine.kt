/*
 * Builds a JSON description of one chat message with fixed app metadata, posts it to the sender's
 * endpoint with matching headers, and reports problems only through warning logs. execute()
 * blocks, so the calling context matters; the callers shown here run it on the sender's IO
 * dispatcher.
 */
package app.support

import android.util.Log
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.util.Locale

class PostWebhookCoroutine(
    private val webhookSender: SupportWebhookSender,
    private val message: SupportChatMessage,
    private val threadId: String?,
) {
    suspend fun run() {
        val endpoint = webhookSender.endpointUrl
        // A blank endpoint turns the mirror off, so nothing is built or sent.
        if (endpoint.isBlank()) {
            return
        }
        val locale = Locale.getDefault().toLanguageTag()
        val payload = JSONObject().apply {
            put("event", "support_chat_message")
            put("app_name", "Tracker Detect Pro")
            put("version_name", "9.3.2")
            put("version_code", 903020)
            put("package_name", "com.example.scanner")
            put("platform", "android")
            put("locale", locale)
            put("surface", "help_tab")
            put("message_id", message.messageId)
            // Locale.ROOT keeps the lowercased role stable whatever the device language, e.g.
            // ASSISTANT becomes assistant.
            put("role", message.role.name.lowercase(Locale.ROOT))
            put("content", message.content)
            put("timestamp_ms", message.timestamp)
            // The key is omitted, not sent as null, before any thread exists.
            if (threadId != null) {
                put("thread_id", threadId)
            }
        }
        val request = Request.Builder()
            .url(endpoint)
            .header("Content-Type", "application/json")
            .header("X-App-Package", "com.example.scanner")
            .header("X-App-Version", "9.3.2")
            .header("X-App-Version-Code", "903020")
            .header("X-App-Platform", "android")
            .header("X-App-Locale", locale)
            .header("X-Support-Surface", "help_tab")
            .post(payload.toString().toRequestBody(SupportWebhookSender.JSON_MEDIA_TYPE))
            .build()

        // Connection errors become null, so they are logged without reaching the caller.
        val response = try {
            webhookSender.client.newCall(request).execute()
        } catch (error: Throwable) {
            Log.w("SupportChatWebhook", "Webhook request failed", error)
            null
        }
        // use closes the response; non-success statuses are only logged, never retried.
        response?.use { result ->
            if (!result.isSuccessful) {
                Log.w("SupportChatWebhook", "Webhook request failed with status ${result.code}")
            }
        }
    }
}
