/*
 * Works out which cancel type a cancel flow should report by checking a profile's "adapty" JSON or
 * an EntitlementInfo ahead of the caller-supplied raw type. It then writes the result into
 * analytics maps or JSON payloads. Every resolver first narrows the raw string to "free_trial",
 * "active_subscription" or "unknown" with normalizeType, then walks an ordered when in which
 * context signals win over the raw value. Each EffectiveType keeps the normalized raw type beside
 * the chosen one, plus a source label naming the signal that decided it.
 */
package app.cancelflow

import app.attribution.EntitlementInfo
import org.json.JSONObject

object CancelTypeResolver {

    /**
     * Branch order sets priority: a trial flag beats paid-recurring evidence, which beats general
     * active-subscription evidence, which beats the raw type. For example, raw "free_trial" with
     * adapty {"is_trial": false, "active_subscription_products": ["x"]} skips the first two
     * branches and yields "active_subscription" with source "context_active_subscription". A null
     * profile or missing "adapty" object leaves every signal null, so the result falls back to the
     * raw type.
     */
    fun resolveFromAdapty(rawType: String?, profile: JSONObject?): EffectiveType {
        val normalizedRawType = normalizeType(rawType)
        val adaptyJson = profile?.optJSONObject("adapty")
        // Flags are tri-state: null means the key is absent or JSON null, and is kept apart from
        // an explicit false.
        val isTrial = adaptyJson?.let { readOptionalBoolean("is_trial", it) }
        val hasActivePaidRecurring = adaptyJson?.let { readOptionalBoolean("has_active_paid_recurring_subscription", it) }
        val hasActiveSubscription = adaptyJson?.let { readOptionalBoolean("has_active_subscription", it) }
        val paidRecurringProducts = adaptyJson?.optJSONArray("active_paid_recurring_subscription_products")
        val activeSubscriptionProducts = adaptyJson?.optJSONArray("active_subscription_products")

        return when {
            isTrial == true -> {
                EffectiveType(
                    rawCancelType = normalizedRawType,
                    effectiveCancelType = "free_trial",
                    effectiveCancelTypeSource = if (normalizedRawType == "free_trial") "raw" else "context_adapty_is_trial"
                )
            }

            hasActivePaidRecurring == true || (paidRecurringProducts?.length() ?: 0) > 0 -> {
                EffectiveType(
                    rawCancelType = normalizedRawType,
                    effectiveCancelType = "active_subscription",
                    effectiveCancelTypeSource = if (normalizedRawType == "active_subscription") "raw" else "context_active_paid_recurring_subscription"
                )
            }

            // Needs an explicit is_trial of false, so a profile without is_trial never reaches
            // this branch even when it lists active products.
            isTrial == false && (hasActiveSubscription == true || (activeSubscriptionProducts?.length() ?: 0) > 0) -> {
                EffectiveType(
                    rawCancelType = normalizedRawType,
                    effectiveCancelType = "active_subscription",
                    effectiveCancelTypeSource = if (normalizedRawType == "active_subscription") "raw" else "context_active_subscription"
                )
            }

            normalizedRawType != "unknown" -> {
                EffectiveType(
                    rawCancelType = normalizedRawType,
                    effectiveCancelType = normalizedRawType,
                    effectiveCancelTypeSource = "raw"
                )
            }

            else -> {
                EffectiveType(
                    rawCancelType = normalizedRawType,
                    effectiveCancelType = "unknown",
                    effectiveCancelTypeSource = "unknown"
                )
            }
        }
    }

    /**
     * Unlike the Adapty path, the entitlement branches report source "entitlement" even when the
     * raw type already matches.
     */
    fun resolveFromEntitlement(rawType: String?, entitlementInfo: EntitlementInfo): EffectiveType {
        val normalizedRawType = normalizeType(rawType)
        return when {
            entitlementInfo.isTrial -> {
                EffectiveType(
                    rawCancelType = normalizedRawType,
                    effectiveCancelType = "free_trial",
                    effectiveCancelTypeSource = "entitlement"
                )
            }

            entitlementInfo.hasActivePaidRecurringSubscription -> {
                EffectiveType(
                    rawCancelType = normalizedRawType,
                    effectiveCancelType = "active_subscription",
                    effectiveCancelTypeSource = "entitlement"
                )
            }

            normalizedRawType != "unknown" -> {
                EffectiveType(
                    rawCancelType = normalizedRawType,
                    effectiveCancelType = normalizedRawType,
                    effectiveCancelTypeSource = "raw"
                )
            }

            else -> {
                EffectiveType(
                    rawCancelType = normalizedRawType,
                    effectiveCancelType = "unknown",
                    effectiveCancelTypeSource = "unknown"
                )
            }
        }
    }

    fun resolveRaw(rawType: String?): EffectiveType {
        val normalizedRawType = normalizeType(rawType)
        return EffectiveType(
            rawCancelType = normalizedRawType,
            effectiveCancelType = normalizedRawType,
            effectiveCancelTypeSource = if (normalizedRawType == "unknown") "unknown" else "raw"
        )
    }

    /**
     * Matching is exact and case-sensitive, so null, other casing or any other string becomes
     * "unknown".
     */
    fun normalizeType(type: String?): String {
        return when (type) {
            "free_trial" -> "free_trial"
            "active_subscription" -> "active_subscription"
            else -> "unknown"
        }
    }

    /**
     * Returns null when the key is missing or JSON null, otherwise whatever optBoolean reads for
     * it.
     */
    fun readOptionalBoolean(key: String, json: JSONObject): Boolean? {
        return if (json.has(key) && !json.isNull(key)) json.optBoolean(key) else null
    }

    @JvmOverloads
    fun cancelParams(
        sessionId: String,
        effectiveType: EffectiveType,
        extra: Map<String, Any?> = emptyMap()
    ): Map<String, Any?> {
        return buildMap {
            put("cancel_flow_session_id", sessionId)
            put("raw_cancel_type", effectiveType.rawCancelType)
            put("cancel_type", effectiveType.effectiveCancelType)
            put("effective_cancel_type", effectiveType.effectiveCancelType)
            put("effective_cancel_type_source", effectiveType.effectiveCancelTypeSource)
            putAll(extra)
        }
    }

    /**
     * Writes into the given payload in place and, unlike cancelParams, sets no cancel_type key and
     * takes no extras.
     */
    fun putCancelFields(payload: JSONObject, sessionId: String, effectiveType: EffectiveType) {
        payload.put("cancel_flow_session_id", sessionId)
        payload.put("raw_cancel_type", effectiveType.rawCancelType)
        payload.put("effective_cancel_type", effectiveType.effectiveCancelType)
        payload.put("effective_cancel_type_source", effectiveType.effectiveCancelTypeSource)
    }
}
