package app.attribution

/**
 * Turns a Play install referrer into the raw attribution payload that AttributionManager
 * normalizes: channel, medium, the campaign, ad set, ad group and creative fields, the ad click
 * ids, an install status and the raw referrer.
 */
internal object AttributionCollectionSupport {
    private val clickIdKeys = listOf("gclid", "gbraid", "wbraid")

    /**
     * An encrypted Meta referrer (source.data with source.nonce) is decrypted with
     * decryptMetaReferrer and its fields only fill gaps. Status is "non-organic" for Meta, an ad
     * click id or a paid medium, "organic" for an organic medium or a Play source, else "unknown".
     */
    fun collectInstallReferrerPayload(
        referrer: String,
        decryptMetaReferrer: (data: String, nonce: String) -> String?,
    ): Map<String, String> {
        val params = AttributionParser.parseReferrer(referrer)
        val data = params["source.data"]
        val nonce = params["source.nonce"]
        if (data != null && nonce != null) {
            decryptMetaReferrer(data, nonce)?.let { AttributionParser.parseReferrer(it) }
                ?.forEach { (key, value) -> params.putIfAbsent(key, value) }
        }

        val isMeta = AttributionParser.isMetaPaidAttribution(params)
        val hasClickId = clickIdKeys.any { !params[it].isNullOrBlank() }
        val source = AttributionParser.firstValue(params, "utm_source", "source", "network", "media_source")
        val medium = AttributionParser.firstValue(params, "utm_medium", "medium")
        val channel = when {
            isMeta -> AttributionManager.resolveChannel(source, null).takeIf { it == "Instagram Ads" } ?: "Facebook Ads"
            hasClickId -> "Google Ads"
            else -> source
        }

        val out = LinkedHashMap<String, String>()
        AttributionParser.putIfNotBlank(out, "channel", channel)
        AttributionParser.putIfNotBlank(out, "medium", medium)
        AttributionParser.putIfNotBlank(out, "campaign", AttributionParser.firstValue(params, "utm_campaign", "campaign_group_name", "campaign_name", "campaign"))
        AttributionParser.putIfNotBlank(out, "campaign_id", AttributionParser.firstValue(params, "utm_id", "campaign_group_id", "campaign_id"))
        AttributionParser.putIfNotBlank(out, "ad_set", AttributionParser.firstValue(params, "adset_name", "adset", "ad_set"))
        AttributionParser.putIfNotBlank(out, "ad_set_id", AttributionParser.firstValue(params, "adset_id", "ad_set_id"))
        AttributionParser.putIfNotBlank(out, "ad_group", AttributionParser.firstValue(params, "adgroup_name", "adgroup", "ad_group", "utm_term"))
        AttributionParser.putIfNotBlank(out, "ad_group_id", AttributionParser.firstValue(params, "adgroup_id", "ad_group_id"))
        AttributionParser.putIfNotBlank(out, "creative", AttributionParser.firstValue(params, "ad_name", "creative", "utm_content"))
        AttributionParser.putIfNotBlank(out, "creative_id", AttributionParser.firstValue(params, "ad_id", "creative_id"))
        clickIdKeys.forEach { key -> AttributionParser.putIfNotBlank(out, key, params[key]) }
        out["status"] = when {
            isMeta || hasClickId || medium?.lowercase() in AttributionParser.paidMediums -> "non-organic"
            medium.equals("organic", ignoreCase = true) || AttributionManager.isOrganicChannel(source) -> "organic"
            else -> "unknown"
        }
        out["raw_referrer"] = referrer
        return out
    }
}
