/*
 * Turns an install referrer string into a flat, insertion-ordered map of attribution keys, and
 * offers checks over such maps. parseReferrer URL-decodes the input once and then fills one shared
 * map in a fixed order. Embedded JSON fields go in first. Query pairs come next and overwrite
 * clashing keys. Fields from a nested referrer value come last and only fill gaps. If nothing is
 * found, or decoding throws, the text is kept under raw_referrer instead. firstValue then reads
 * values while rejecting JSON-looking or long token-like ones, and isMetaPaidAttribution
 * classifies the map by app id, source hints and ad ids.
 */
package app.attribution

import java.net.URLDecoder
import org.json.JSONObject

object AttributionParser {
    val paidMediums = setOf("cpc", "ppc", "paid", "paidsearch", "display", "paid_social")

    fun parseReferrer(rawReferrer: String): LinkedHashMap<String, String> {
        val params = LinkedHashMap<String, String>()
        try {
            val decoded = URLDecoder.decode(rawReferrer, "UTF-8")
            extractEmbeddedParams(decoded, params)
            parseQueryParams(decoded, params)
            mergeReferrerParams(params)

            // raw_referrer is added only when no pair was found, so a referrer of "organic"
            // becomes {raw_referrer=organic}.
            if (params.isEmpty() && decoded.isNotBlank()) {
                params["raw_referrer"] = decoded
            }
        } catch (e: Exception) {
            // Malformed percent escapes make URLDecoder throw; the undecoded input is kept, and
            // any entries already added stay in the map.
            params["raw_referrer"] = rawReferrer
        }
        return params
    }

    fun extractEmbeddedParams(decoded: String, params: LinkedHashMap<String, String>) {
        val trimmed = decoded.trim()
        // Only text wrapped in braces is treated as JSON; when strict parsing fails, the regex
        // passes below recover what they can, and earlier passes take priority.
        if (trimmed.startsWith("{") && trimmed.endsWith("}")) {
            runCatching { flattenJson(JSONObject(trimmed), params, "") }
                .onFailure {
                    // Captures a digits-only app value, quoted or not, so both "app":"123" and
                    // "app":123 give app=123.
                    Regex("\"app\"\\s*:\\s*\"?([0-9]+)\"?").find(trimmed)?.groupValues?.getOrNull(1)?.also { value ->
                        params["app"] = value
                    }
                    // Matches data inside a source object with no nested braces before it, and
                    // stores it under the same dotted and bare keys that flattenJson would
                    // produce.
                    Regex("\"source\"\\s*:\\s*\\{[^}]*\"data\"\\s*:\\s*\"([^\"]+)\"")
                        .find(trimmed)
                        ?.groupValues
                        ?.getOrNull(1)
                        ?.takeIf { it.isNotBlank() }
                        ?.also { value ->
                            params["source.data"] = value
                            params.putIfAbsent("data", value)
                        }
                    // Fall back to a loose key/value scan when the JSON can't be parsed.
                    Regex("\"([^\"]+)\"\\s*:\\s*\"([^\"]*)\"").findAll(trimmed).forEach { match ->
                        val key = match.groupValues[1]
                        val value = match.groupValues[2]
                        if (key.isNotBlank() && value.isNotBlank()) {
                            // putIfAbsent keeps the app and source.data values found above, and
                            // among duplicate keys it keeps the first occurrence.
                            params.putIfAbsent(key, value)
                        }
                    }
                }
        }
    }

    fun parseQueryParams(decoded: String, params: LinkedHashMap<String, String>) {
        // Text before the first '?' is dropped; with no '?' the whole string is scanned, so
        // "utm_source=google&utm_medium=cpc" still yields two entries.
        decoded.substringAfter("?").split("&").forEach { part ->
            if (part.isBlank()) return@forEach
            val separator = part.indexOf("=")
            // Parts with no '=' or starting with '=' are skipped, so "flag" and "=x" add nothing.
            if (separator <= 0) return@forEach
            val key = part.substring(0, separator).trim()
            val value = part.substring(separator + 1)
            if (key.isBlank() || value.isBlank()) return@forEach
            // Values are decoded again and overwrite earlier entries, so a later duplicate key
            // wins over an earlier one or a JSON field.
            params[key] = URLDecoder.decode(value, "UTF-8")
        }
    }

    fun mergeReferrerParams(params: LinkedHashMap<String, String>) {
        // The nested value is parsed recursively with parseReferrer; the inequality check skips
        // text already kept as raw_referrer, and nested results only fill keys still absent.
        params["referrer"]
            ?.takeIf { it.isNotBlank() && it != params["raw_referrer"] }
            ?.let { parseReferrer(it) }
            ?.forEach { (key, value) ->
                params.putIfAbsent(key, value)
            }
    }

    fun flattenJson(
        jsonObject: JSONObject,
        out: LinkedHashMap<String, String>,
        prefix: String
    ) {
        val keys = jsonObject.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val value = jsonObject.opt(key)
            // Nested keys are joined with dots, so {"source":{"data":"x"}} gives source.data=x
            // and, since data was free, data=x.
            val path = if (prefix.isBlank()) key else "$prefix.$key"
            when (value) {
                is JSONObject -> flattenJson(value, out, path)
                // Null leaves are skipped; arrays, numbers and booleans fall to the else branch
                // and are stored through toString.
                null, JSONObject.NULL -> Unit
                else -> {
                    value.toString().takeIf { it.isNotBlank() }?.let {
                        out[path] = it
                        // For top-level keys path equals key, so this does nothing; for nested
                        // leaves the bare key keeps whichever value was visited first.
                        out.putIfAbsent(key, it)
                    }
                }
            }
        }
    }

    fun firstValue(params: Map<String, String>, vararg keys: String): String? {
        // Keys are tried in the given order, and the first trimmed value that is non-blank, does
        // not start with { or [, and is not token-like is returned; otherwise null.
        return keys.firstNotNullOfOrNull { key ->
            params[key]?.trim()?.takeIf { value ->
                value.isNotBlank() && !value.startsWith("{") && !value.startsWith("[") && !looksLikeEncodedToken(value)
            }
        }
    }

    fun looksLikeEncodedToken(value: String): Boolean {
        // Only strings longer than 64 characters made solely of letters, digits, +, /, - and _
        // count, so a 65-character base64url id matches while a 64-character one does not.
        return value.length > 64 &&
            !value.contains("=") &&
            !value.contains("&") &&
            !value.contains("{") &&
            value.all { it.isLetterOrDigit() || it == '+' || it == '/' || it == '-' || it == '_' }
    }

    fun isMetaPaidAttribution(params: Map<String, String>): Boolean {
        val metaApp = params["app"] ?: params["application_id"] ?: params["application.id"]
        // Either a matching app id or any non-blank source.data returns true before the other
        // checks run.
        if (metaApp == "YOUR_META_APP_ID" || !params["source.data"].isNullOrBlank()) return true

        val sourceHint = listOfNotNull(
            params["utm_source"],
            params["source"],
            params["network"],
            params["media_source"],
            params["publisher_platform"],
            params["site_source_name"]
        ).joinToString(" ").lowercase()
        // Substring match on the joined lowercase hints, so "Facebook_Ads" matches, and so does
        // any value containing "meta".
        if (sourceHint.contains("facebook") || sourceHint.contains("instagram") || sourceHint.contains("meta") || sourceHint.contains("fb4a") || sourceHint.contains("ig4a")) return true

        // Needs an ad-level id plus a key containing source, meta or ad; ad_id, adgroup_id and
        // adset_id pass the key test themselves, while a lone campaign_id needs another such key.
        return listOf("ad_id", "adgroup_id", "campaign_id", "adset_id").any { !params[it].isNullOrBlank() } &&
            params.keys.any { it.contains("source") || it.contains("meta") || it.contains("ad") }
    }

    fun putIfNotBlank(target: LinkedHashMap<String, String>, key: String, value: String?) {
        // Null or blank values leave any existing entry untouched, while non-blank ones overwrite
        // it.
        if (!value.isNullOrBlank()) {
            target[key] = value
        }
    }
}
