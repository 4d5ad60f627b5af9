package app.support

import kotlinx.coroutines.Dispatchers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient

class SupportWebhookSender {
    val endpointUrl = "https://hook.us1.make.com/YOUR_WEBHOOK_ID"
    val client = OkHttpClient()
    /**
     * Callers run PostWebhookCoroutine on this dispatcher because its call blocks.
     */
    val dispatcher = Dispatchers.IO

    companion object {
        val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()
    }
}
