/*
 * Builds a JSON report of a cancellation, POSTs it to a webhook and returns whether the response
 * code falls in the fragment's accepted range. The payload merges the fragment's cancel answers,
 * fields from CancelTypeResolver, stored onboarding answers, an optional follow-up object, the
 * passed context and feature awareness flags. The endpoint comes from a stored string that has a
 * built-in default.
 */
package app.cancelflow

import android.content.Context
import app.onboarding2.OnboardingSupport
import com.valrivio.dorvitor.detector.util.Utils
import com.valrivio.dorvitor.detector.ui.settings.CancelFlowFeatureEducationFragment
import java.time.Instant
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

suspend fun cancellationWebhookSender(
        fragment: CancelFlowFeatureEducationFragment,
        appContext: Context,
        payloadContext: JSONObject?,
    ): Boolean {
        val endpoint = Utils.getString(appContext, "cancel_webhook_url", "https://feedback.example/api/webhooks/cancellation")
        val auth = "__SET_IN_DOPPLER__"
        val range = CancelFlowFeatureEducationFragment.successCodeRange
        // Any failure while building or sending counts as an unsuccessful delivery
        return try {
            // An empty flowId means there is no follow-up. A non-empty one must be valid JSON, or
            // the parse throws and the whole send returns false.
            val flowObj = fragment.flowId.ifEmpty { null }?.let { JSONObject(it) }
            val answers = OnboardingSupport.loadAnswers(appContext)
            val onboardingFromStorage = answers?.toJson()

            val featureAwareness = JSONObject().apply {
                put("background_scan", JSONObject().apply {
                    put("enabled", fragment.bgScanEnabled)
                    // aware is true only when the selection is exactly true, so null counts as
                    // false.
                    put("aware", fragment.bgScanSelected == true)
                })
                put("vpn_protection", JSONObject().apply {
                    put("enabled", fragment.vpnEnabled)
                    put("blocked_this_week", fragment.vpnBlockedThisWeek)
                    put("aware", fragment.vpnSelected == true)
                })
            }

            val payload = JSONObject().apply {
                put("cancel_type", fragment.sessionId)
                put("reason", fragment.reason)
                // The cancel fields come from resolving the session id together with the passed
                // context.
                CancelTypeResolver.putCancelFields(this, fragment.entryPoint, CancelTypeResolver.resolveFromAdapty(fragment.sessionId, payloadContext))
                put("cancel_type_label", when (fragment.sessionId) {
                    "free_trial" -> fragment.getString(2132017377)
                    "active_subscription" -> fragment.getString(2132017398)
                    else -> fragment.getString(2132018356)
                })
                put("reason_label", fragment.getReasonLabel(fragment.reason))
                put("timestamp", Instant.now().toString())
                put("platform", "android")
                put("package_name", "com.example.dorvitor.detector.pro")
                put("version_name", "9.3.2")
                put("version_code", 903020)
                val optionalNote = fragment.sourceScreen
                // A null or whitespace-only note is left out of the payload.
                if (!optionalNote.isNullOrBlank()) {
                    put("note", optionalNote)
                }
                if (onboardingFromStorage != null) {
                    put("onboarding_questionnaire", onboardingFromStorage)
                }
                if (onboardingFromStorage != null) {
                    // Three answers are also passed through copyAnswerIfPresent to top-level keys
                    // of the same name, next to the full questionnaire.
                    copyAnswerIfPresent(this, "scan_plan", onboardingFromStorage, "scan_plan")
                    copyAnswerIfPresent(this, "source_intent", onboardingFromStorage, "source_intent")
                    copyAnswerIfPresent(this, "threat_scenario", onboardingFromStorage, "threat_scenario")
                }
                if (flowObj != null) {
                    put("follow_up", flowObj)
                }
                put("context", payloadContext)
                put("feature_awareness", featureAwareness)
            }

            // Both timeouts are ten seconds, so a stalled server fails the send instead of holding
            // the IO thread indefinitely.
            val conn = (URL(endpoint).openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                connectTimeout = 10000
                readTimeout = 10000
                doOutput = true
                setRequestProperty("Content-Type", "application/json")
                // The bearer header is added only when the token is not blank.
                if (auth.isNotBlank()) {
                    setRequestProperty("Authorization", "Bearer $auth")
                }
            }

            conn.outputStream.use { it.write(payload.toString().toByteArray(Charsets.UTF_8)) }
            // Reading responseCode sends the request and waits for the status line; the response
            // body is never read.
            val code = conn.responseCode
            conn.disconnect()

            code in range
        } catch (_: Throwable) {
            false
        }
    }
