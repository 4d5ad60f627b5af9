/*
 * Parses, normalizes and persists install attribution kept in the "attribution_prefs"
 * SharedPreferences. Stored text, either JSON or "k=v;k=v", goes through parseAttributionData and
 * then normalizePayload. normalizePayload canonicalizes status with normalizeStatus, maps the
 * channel with resolveChannel, and adds classification, resolution_source and resolved_at_ms.
 * saveToPrefs writes the normalized JSON and mirrors the channel under "referral_source".
 * loadResult reads the data back, falls back to "referral_source" when the JSON is absent, and
 * builds an AttributionSnapshot. buildAcquisitionParams re-keys normalized fields with an
 * "acquisition_" prefix.
 */
package app.attribution

import android.content.Context
import androidx.core.content.edit
import org.json.JSONObject

object AttributionManager {

    /**
     * A value starting with "{" is read as a JSON object, anything else as "key=value" pairs split
     * on ";". Null or blank input gives an empty map, and blank values are dropped in both forms.
     */
    fun parseAttributionData(raw: String?): MutableMap<String, String> {
        if (raw.isNullOrBlank()) return mutableMapOf()
        val trimmed = raw.trim()

        if (trimmed.startsWith("{")) {
            val out = mutableMapOf<String, String>()
            // A malformed JSON object makes the JSONObject constructor throw, and runCatching
            // swallows it, so the result is an empty map. optString turns non-string values such
            // as numbers into their text form.
            runCatching {
                val json = JSONObject(trimmed)
                val keys = json.keys()
                while (keys.hasNext()) {
                    val k = keys.next()
                    val v = json.optString(k)
                    if (v.isNotBlank()) out[k] = v
                }
            }
            return out
        }

        val out = mutableMapOf<String, String>()
        trimmed.split(";").forEach { part ->
            val idx = part.indexOf('=')
            // Skips parts with no "=", an empty key (leading "=") or an empty value (trailing
            // "="). Only the first "=" splits, and keys are not trimmed, so "a=1; b=x=y;=z;c="
            // gives {a=1, " b"=x=y}.
            if (idx <= 0 || idx >= part.length - 1) return@forEach
            val key = part.substring(0, idx)
            val value = part.substring(idx + 1)
            if (key.isNotBlank() && value.isNotBlank()) out[key] = value
        }
        return out
    }

    /**
     * All source sets are matched against the trimmed, lowercased source string.
     */
    private val GOOGLE_PLAY_SOURCES = setOf(
        "google play organic",
        "google play",
        "google-play",
        "google_play"
    )

    private val ORGANIC_SOURCES = setOf(
        "(not set)",
        "not set",
        "organic",
        "play store",
        "play_store",
        "googleplay"
    )

    private val GOOGLE_ADS_SOURCES = setOf(
        "google ads",
        "google_ads",
        "google-ads",
        "googleadwords",
        "google adwords",
        "adwords"
    )

    private val FACEBOOK_SOURCES = setOf(
        "apps.facebook.com",
        "fb4a"
    )

    private val INSTAGRAM_SOURCES = setOf(
        "apps.instagram.com",
        "ig4a"
    )

    /**
     * Status is not consulted here, so "organic" counts as organic on its own. Null gives false.
     */
    fun isOrganicChannel(source: String?): Boolean {
        val normalized = source?.trim()?.lowercase() ?: return false
        return normalized in GOOGLE_PLAY_SOURCES || normalized in ORGANIC_SOURCES
    }

    fun isPaidClassification(classification: String): Boolean {
        return when (classification) {
            "paid_meta", "paid_google_ads", "paid_other" -> true
            else -> false
        }
    }

    /**
     * Returns a canonical display name, the trimmed original text when nothing matches, or null
     * when the source is blank and the status is not organic. For example, " Organic " with status
     * "organic" gives "Google Play Organic", but with a null status it falls through and returns
     * "Organic". Exact-set checks run before the "facebook"/"meta"/"instagram" substring checks.
     */
    fun resolveChannel(source: String?, status: String?): String? {
        val raw = source?.trim()?.takeIf { it.isNotEmpty() }
        val normalized = raw?.lowercase()
        val normalizedStatus = normalizeStatus(status)

        // A missing channel on an organic install is treated as a Play Store organic install
        if (normalized.isNullOrBlank() && normalizedStatus == "organic") {
            return "Google Play Organic"
        }

        return when {
            normalized in GOOGLE_PLAY_SOURCES -> "Google Play Organic"
            // Generic organic labels count as Play organic only when the status confirms it.
            normalizedStatus == "organic" && normalized in ORGANIC_SOURCES -> "Google Play Organic"
            normalized in GOOGLE_ADS_SOURCES -> "Google Ads"
            normalized == "onboarding_referral" || normalized == "onboarding referral" -> "Onboarding Referral"
            normalized == "web_app" || normalized == "web onboarding" || normalized == "web-onboarding" -> "Web Onboarding"
            normalized in FACEBOOK_SOURCES || normalized?.contains("facebook") == true || normalized?.contains("meta") == true -> "Facebook Ads"
            normalized in INSTAGRAM_SOURCES || normalized?.contains("instagram") == true -> "Instagram Ads"
            else -> raw
        }
    }

    /**
     * Works on a copy, and keys it does not touch pass through unchanged. Existing non-blank
     * resolution_source and resolved_at_ms values win, and the parameters only fill gaps.
     */
    fun normalizePayload(
        payload: Map<String, String>,
        resolutionSource: String = "cached_prefs",
        resolvedAtMs: Long = System.currentTimeMillis()
    ): Map<String, String> {
        val out = payload.toMutableMap()
        val normalizedStatus = normalizeStatus(payload["status"])
        val canonicalChannel = resolveChannel(payload["channel"], normalizedStatus)
        // A legacy payload with a Play channel but no status is upgraded. For example,
        // {channel="google_play"} gives status "organic", channel "Google Play Organic" and
        // classification "organic_google_play".
        val inferredOrganicFromLegacy = canonicalChannel == "Google Play Organic"
        val finalStatus = if (inferredOrganicFromLegacy && normalizedStatus == "unknown") {
            "organic"
        } else {
            normalizedStatus
        }

        out["status"] = finalStatus
        val classification = deriveClassification(finalStatus, canonicalChannel)
        out["classification"] = classification
        out["resolution_source"] = payload["resolution_source"]?.takeIf { it.isNotBlank() } ?: resolutionSource
        out["resolved_at_ms"] = payload["resolved_at_ms"]?.takeIf { it.isNotBlank() }
            ?: resolvedAtMs.toString()

        // A channel that resolves to null is removed rather than stored empty.
        if (canonicalChannel.isNullOrBlank()) {
            out.remove("channel")
        } else {
            out["channel"] = canonicalChannel
        }

        return out
    }

    /**
     * Any other value, including blank, maps to "unknown".
     */
    fun normalizeStatus(status: String?): String {
        val normalized = status?.trim()?.lowercase() ?: return "unknown"
        return when (normalized) {
            "organic" -> "organic"
            "non-organic", "nonorganic", "non_organic", "paid" -> "non-organic"
            else -> "unknown"
        }
    }

    /**
     * Blank values are omitted from the JSON.
     */
    fun toJson(payload: Map<String, String>): String {
        val obj = JSONObject()
        payload.forEach { (k, v) ->
            if (v.isNotBlank()) obj.put(k, v)
        }
        return obj.toString()
    }

    /**
     * Normalizing before writing means the stored JSON always carries status, classification,
     * resolution_source and resolved_at_ms. When the channel is null, putString with null removes
     * "referral_source".
     */
    fun saveToPrefs(context: Context, payload: Map<String, String>) {
        val normalized = normalizePayload(payload)
        val prefs = context.getSharedPreferences("attribution_prefs", Context.MODE_PRIVATE)
        prefs.edit {
            putString("attribution_data_json", toJson(normalized))
            putString("referral_source", normalized["channel"])
        }
    }

    /**
     * Builds a snapshot from stored data. When persist is true, the normalized form is written
     * back only if it differs from what was read.
     */
    fun loadResult(context: Context, persist: Boolean = false): AttributionSnapshot {
        val prefs = context.getSharedPreferences("attribution_prefs", Context.MODE_PRIVATE)
        val parsed = parseAttributionData(prefs.getString("attribution_data_json", null))

        // This is the legacy path for when only "referral_source" exists, with the status inferred
        // from the resolved channel. For example, "Instagram" resolves to "Instagram Ads", so the
        // status becomes "non-organic".
        if (parsed.isEmpty()) {
            val legacyChannel = prefs.getString("referral_source", null)?.takeIf { it.isNotBlank() }
            if (!legacyChannel.isNullOrBlank()) {
                parsed["channel"] = legacyChannel
                val fallbackStatus = when (resolveChannel(legacyChannel, null)) {
                    "Google Play Organic" -> "organic"
                    null -> "unknown"
                    else -> "non-organic"
                }
                parsed["status"] = fallbackStatus
            }
        }

        // normalizePayload uses this timestamp only when the stored resolved_at_ms is missing or
        // blank. A first load of legacy data is therefore stamped with the current time.
        val fallbackResolutionSource = parsed["resolution_source"] ?: "cached_prefs"
        val fallbackResolvedAtMs = parsed["resolved_at_ms"]?.toLongOrNull()?.takeIf { it > 0L } ?: 0L
        val normalized = normalizePayload(
            payload = parsed,
            resolutionSource = fallbackResolutionSource,
            resolvedAtMs = fallbackResolvedAtMs.takeIf { it > 0L } ?: System.currentTimeMillis(),
        )

        // Map equality compares contents. Re-normalizing in saveToPrefs keeps these values,
        // because every canonical channel name resolves to itself.
        if (persist && normalized != parsed) {
            saveToPrefs(context, normalized)
        }

        return AttributionSnapshot(
            channel = normalized["channel"],
            classification = normalized["classification"] ?: "unknown",
            status = normalized["status"] ?: "unknown",
            resolutionSource = normalized["resolution_source"] ?: "cached_prefs",
            resolvedAtMs = normalized["resolved_at_ms"]?.toLongOrNull() ?: 0L,
        )
    }

    /**
     * Unlike loadResult, this has no "referral_source" fallback and returns an empty map when no
     * JSON is stored.
     */
    fun loadAcquisitionParams(context: Context): Map<String, String> {
        val prefs = context.getSharedPreferences("attribution_prefs", Context.MODE_PRIVATE)
        val cached = parseAttributionData(prefs.getString("attribution_data_json", null))
        if (cached.isEmpty()) return emptyMap()
        return normalizePayload(cached)
    }

    /**
     * Only the listed keys are copied. Status, classification and resolution_source are always
     * non-blank after normalizePayload, so those three outputs are always present. resolved_at_ms
     * is not exported.
     */
    fun buildAcquisitionParams(payload: Map<String, String>): Map<String, String> {
        val normalized = normalizePayload(payload)
        val out = mutableMapOf<String, String>()

        fun copy(source: String, target: String) {
            val value = normalized[source]
            if (!value.isNullOrBlank()) out[target] = value
        }

        copy("channel", "acquisition_channel")
        copy("medium", "acquisition_medium")
        copy("campaign", "acquisition_campaign")
        copy("campaign_id", "acquisition_campaign_id")
        copy("ad_group", "acquisition_ad_group")
        copy("ad_group_id", "acquisition_ad_group_id")
        copy("ad_set", "acquisition_ad_set")
        copy("ad_set_id", "acquisition_ad_set_id")
        copy("creative", "acquisition_creative")
        copy("creative_id", "acquisition_creative_id")

        normalized["status"]?.takeIf { it.isNotBlank() }?.let { out["acquisition_status"] = it }
        normalized["classification"]?.takeIf { it.isNotBlank() }?.let { out["acquisition_classification"] = it }
        normalized["resolution_source"]?.takeIf { it.isNotBlank() }?.let { out["acquisition_resolution_source"] = it }

        return out
    }

    /**
     * The channel decides first, and status is used only for other channels. For example,
     * "Onboarding Referral" with status "non-organic" gives "paid_other", and with "unknown" gives
     * "unknown".
     */
    private fun deriveClassification(status: String, channel: String?): String {
        return when (channel) {
            "Google Play Organic" -> "organic_google_play"
            "Facebook Ads", "Instagram Ads" -> "paid_meta"
            "Google Ads" -> "paid_google_ads"
            "Web Onboarding" -> "web_app"
            else -> when (status) {
                "organic" -> "organic_google_play"
                "non-organic" -> "paid_other"
                else -> "unknown"
            }
        }
    }
}
