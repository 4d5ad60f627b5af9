/*
 * Builds a JSON body from the cancel type, reason, labels, app metadata and optional answers,
 * follow-up and diagnostics, then posts it with HttpURLConnection. The endpoint and labels are
 * resolved at construction, while send reads the session id, type and reason from the fragment at
 * call time. Callers assign context before calling send, which blocks on network I/O and so runs
 * off the main thread.
 */
package app.cancelflow

import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.settings.CancelFlowFollowUpFragment
import com.valrivio.dorvitor.detector.util.Utils
import java.net.HttpURLConnection
import java.net.URL
import java.time.Instant
import org.json.JSONObject

// Posts the cancellation feedback to the webhook; returns true only on a 2xx response.
class CancelWebhookJob(
    private val fragment: CancelFlowFollowUpFragment,
    private val note: String?,
    private val answers: JSONObject?,
    private val followUp: JSONObject?,
    var context: JSONObject?
) {
    // Read when the job is made, while the fragment is still attached: the store page may pop it
    // before the send runs.
    private val webhookUrl = Utils.getString(fragment.context, "cancel_webhook_url", "https://feedback.example/api/webhooks/cancellation")
    /**
     * An unrecognised or null cancel type falls back to the generic label.
     */
    private val cancelTypeLabel = when (fragment.cancelType) {
        "free_trial" -> fragment.getString(R.string.cancel_type_free_trial)
        "active_subscription" -> fragment.getString(R.string.cancel_type_active_subscription)
        else -> fragment.getString(R.string.cancel_type_other)
    }
    private val reasonLabel = fragment.getReasonLabel(fragment.reason)

    fun send(): Boolean {
        val webhookBearerToken = "__SET_IN_DOPPLER__"
        val sessionId = fragment.sessionId
        val cancelType = fragment.cancelType
        val reason = fragment.reason
        // Any exception inside, such as a malformed URL or a failed connection, makes send return
        // false.
        return runCatching {
            val url = URL(webhookUrl)
            // Receives the diagnostics context, so it sees whatever was assigned before send was
            // called.
            val resolvedCancelType = CancelTypeResolver.resolveFromAdapty(
                cancelType,
                context
            )
            val body = JSONObject().apply {
                put("cancel_type", cancelType)
                put("reason", reason)
                CancelTypeResolver.putCancelFields(this, sessionId, resolvedCancelType)
                put("cancel_type_label", cancelTypeLabel)
                put("reason_label", reasonLabel)
                put("timestamp", Instant.now().toString())
                put("platform", "android")
                put("package_name", "com.example.dorvitor.detector.pro")
                put("version_name", "9.3.2")
                put("version_code", 903020)
                // The note is sent only when it has non-whitespace text.
                if (!note.isNullOrBlank()) {
                    put("note", note)
                }
                answers?.let {
                    put("onboarding_questionnaire", it)
                }
                // These three copies run only when answers exist.
                if (answers != null) {
                    copyAnswerIfPresent(this,
                        "scan_plan",
                        answers,
                        "scan_plan"
                    )
                    copyAnswerIfPresent(this,
                        "source_intent",
                        answers,
                        "source_intent"
                    )
                    copyAnswerIfPresent(this,
                        "threat_scenario",
                        answers,
                        "threat_scenario"
                    )
                }
                followUp?.let {
                    put("follow_up", it)
                }
                context?.let {
                    put("context", it)
                }
            }
            (url.openConnection() as HttpURLConnection).run {
                // Ten-second connect and read limits bound how long the IO worker blocks.
                requestMethod = "POST"
                connectTimeout = 10_000
                readTimeout = 10_000
                doOutput = true
                setRequestProperty("Content-Type", "application/json")
                // The Authorization header is added only for a non-blank token.
                if (!webhookBearerToken.isBlank()) {
                    setRequestProperty("Authorization", "Bearer $webhookBearerToken")
                }
                outputStream.use {
                    it.write(body.toString().toByteArray(Charsets.UTF_8))
                }
                // Reading responseCode sends the request and waits; error statuses return a code
                // instead of throwing.
                val code = responseCode
                disconnect()
                // For example, 204 yields true, while 301 or 500 yields false.
                code in 200..299
            }
        }.getOrDefault(false)
    }

}
