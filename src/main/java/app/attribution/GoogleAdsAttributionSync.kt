/*
 * Sends Google Ads install attribution to a webhook on the IO dispatcher, once per distinct
 * payload. The input is normalized by AttributionManager and rejected unless it carries a gclid,
 * gbraid or wbraid, or a Google Ads channel or classification. A fingerprint of the payload JSON
 * plus the PostHog distinct id is compared with the last one stored in attribution_prefs, so a
 * repeat returns true without a request. Otherwise a JSON body with a persistent per-install id is
 * POSTed with a bearer token, and the fingerprint is saved only after a 2xx response.
 */
package app.attribution

import android.content.Context
import android.util.Log
import com.posthog.PostHog
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import util.NavigationUtils

internal object GoogleAdsAttributionSync {

    suspend fun sync(
        attributionData: Map<String, String>,
        context: Context,
        rawReferrer: String?
    ): Boolean = withContext(Dispatchers.IO) {
        val payload = AttributionManager.normalizePayload(attributionData)
        val normalizedForCheck = AttributionManager.normalizePayload(payload)
        // Only Google Ads installs are forwarded: a click id or an explicit Google Ads channel is required.
        if (normalizedForCheck["gclid"].isNullOrBlank() &&
            normalizedForCheck["gbraid"].isNullOrBlank() &&
            normalizedForCheck["wbraid"].isNullOrBlank() &&
            normalizedForCheck["channel"] != "Google Ads" &&
            normalizedForCheck["classification"] != "paid_google_ads"
        ) {
            return@withContext false
        }

        // A blank endpoint or token ends the sync with false before any preference is read or
        // written.
        val endpoint = "https://attribution.example/api/webhooks/google-ads-attribution"
            .takeUnless { it.isBlank() } ?: return@withContext false
        val token = "__SET_IN_DOPPLER__".takeUnless { it.isBlank() } ?: return@withContext false

        val appContext = context.applicationContext
        // A PostHog call that throws, or a blank id, yields null, and the sync continues without a
        // user id.
        val distinctId = runCatching { PostHog.distinctId() }.getOrNull()?.takeUnless { it.isBlank() }
        // Because the distinct id is included, a payload sent before identification is sent again
        // once the id changes.
        val payloadFingerprint = listOf(AttributionManager.toJson(payload), distinctId ?: "").joinToString("|")
        val prefs = appContext.getSharedPreferences("attribution_prefs", 0)
        // A matching fingerprint means this exact data already got a 2xx, so true is returned
        // without a request.
        if (prefs.getString("last_sent_google_ads_attribution", null) == payloadFingerprint) {
            return@withContext true
        }

        val normalized = AttributionManager.normalizePayload(payload)
        // A missing, non-numeric, zero or negative resolved_at_ms leaves resolved_at out of the
        // body.
        val resolvedAt = normalized["resolved_at_ms"]?.toLongOrNull()?.takeIf { it > 0L }

        val body = JSONObject()
        val installPrefs = appContext.getSharedPreferences("attribution_prefs", 0)
        // The install id is created on first use, persisted with an asynchronous apply, and reused
        // by every later sync.
        val trackerInstallId = installPrefs.getString("tracker_install_id", null)?.takeUnless { it.isBlank() }
            ?: UUID.randomUUID().toString().also { id ->
                installPrefs.edit().putString("tracker_install_id", id).apply()
            }
        body.put("tracker_install_id", trackerInstallId)
        NavigationUtils.putIfNotBlank(body, "posthog_distinct_user_id", distinctId)
        body.put("platform", "android")
        body.put("package_name", "com.example.app")
        body.put("app_version_name", "9.3.2")
        body.put("app_version_code", 903020)
        NavigationUtils.putIfNotBlank(body, "gclid", normalized["gclid"])
        NavigationUtils.putIfNotBlank(body, "gbraid", normalized["gbraid"])
        NavigationUtils.putIfNotBlank(body, "wbraid", normalized["wbraid"])
        NavigationUtils.putIfNotBlank(body, "click_id_source", normalized["resolution_source"])
        NavigationUtils.putIfNotBlank(body, "attribution_channel", normalized["channel"])
        NavigationUtils.putIfNotBlank(body, "attribution_status", normalized["status"])
        NavigationUtils.putIfNotBlank(body, "attribution_campaign", normalized["campaign"])
        NavigationUtils.putIfNotBlank(body, "attribution_ad_group", normalized["ad_group"])
        NavigationUtils.putIfNotBlank(body, "attribution_creative", normalized["creative"])
        // A non-blank rawReferrer argument takes priority over the referrer kept in the payload.
        val effectiveReferrer = rawReferrer?.takeUnless { it.isBlank() } ?: normalized["raw_referrer"]
        NavigationUtils.putIfNotBlank(body, "raw_referrer", effectiveReferrer)
        if (resolvedAt != null) {
            body.put("resolved_at", Instant.ofEpochMilli(resolvedAt).toString())
        }
        body.put("timestamp", Instant.now().toString())

        val connection = URL(endpoint).openConnection() as HttpURLConnection
        connection.setRequestMethod("POST")
        connection.setConnectTimeout(5000)
        connection.setReadTimeout(8000)
        connection.setDoOutput(true)
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept", "application/json")
        connection.setRequestProperty("Authorization", "Bearer $token")
        val success = try {
            // Writing the body sends the request, and reading responseCode waits for the status;
            // any IO error falls to the catch and counts as false.
            OutputStreamWriter(connection.outputStream, Charsets.UTF_8).use { writer ->
                writer.write(body.toString())
            }
            val responseCode = connection.responseCode
            // Only 2xx counts as success; redirects and error codes return false.
            if (responseCode in 200..299) {
                Log.i("GoogleAdsAttribution", "Synced Google Ads attribution shadow payload")
                true
            } else {
                Log.w("GoogleAdsAttribution", "Google Ads attribution sync failed with HTTP $responseCode")
                false
            }
        } catch (e: Exception) {
            Log.w("GoogleAdsAttribution", "Google Ads attribution sync failed", e)
            false
        } finally {
            connection.disconnect()
        }

        // A failed attempt stores nothing, so the same payload is tried again on the next call.
        if (success) {
            prefs.edit().putString("last_sent_google_ads_attribution", payloadFingerprint).apply()
        }
        success
    }
}
