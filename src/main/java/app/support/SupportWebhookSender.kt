/*
 * Supplies the support webhook settings: an endpoint read from remote config once per instance
 * with a fallback when blank, plus one OkHttp client, the IO dispatcher and the JSON media type.
 */
package app.support

import kotlinx.coroutines.Dispatchers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import remoteconfig.RemoteConfigHelper

class SupportWebhookSender {
    // Remote config "support_webhook_url" points the mirror elsewhere (tests: this machine).
    val endpointUrl = RemoteConfigHelper.getValue("support_webhook_url").asString().ifBlank { "https://hook.us1.make.com/YOUR_WEBHOOK_ID" }
    val client = OkHttpClient()
    val dispatcher = Dispatchers.IO

    companion object {
        val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()
    }
}
