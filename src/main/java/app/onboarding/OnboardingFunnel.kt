/*
 * Describes the onboarding funnel for analytics: fixed funnel identifiers and the experiment key
 * are combined with a caller-supplied variant into one parameter map, and three lookups turn
 * stored string values back into OnboardingOption, ComposeState and PaywallKind entries. Apart
 * from the constants, the object's only state is lastVariant, which nothing in this object reads
 * or writes.
 */
package app.onboarding

object OnboardingFunnel {

    const val EXPERIMENT_KEY = "onboarding_flow_paywall_sandwich"

    /**
     * Volatile, so a value written on one thread is seen by reads on any other thread without
     * further locking.
     */
    @Volatile
    @JvmField
    var lastVariant: String? = null

    @JvmStatic
    fun buildFunnelParams(variantKey: String): Map<String, Any?> {
        // A LinkedHashMap keeps insertion order, so anything iterating the map sees the funnel
        // fields first and the experiment and variant last. Values are typed Any? because the
        // version code is an Int.
        val params: MutableMap<String, Any?> = LinkedHashMap<String, Any?>()
        params.put(ONBOARDING_FUNNEL_ID_KEY, ONBOARDING_FUNNEL_ID_VALUE)
        params.put(ONBOARDING_FUNNEL_TITLE_KEY, ONBOARDING_FUNNEL_TITLE_VALUE)
        params.put(ONBOARDING_FUNNEL_VALID_FROM_KEY, ONBOARDING_FUNNEL_VALID_FROM_VALUE)
        params.put(ONBOARDING_FUNNEL_APP_VERSION_KEY, ONBOARDING_FUNNEL_APP_VERSION_VALUE)
        params.put(ONBOARDING_FUNNEL_VERSION_CODE_KEY, ONBOARDING_FUNNEL_VERSION_CODE_VALUE)
        params.put(EXPERIMENT_PARAM_KEY, EXPERIMENT_KEY)
        // variantKey is stored exactly as given. It is not checked against the option lookups
        // below, so any string is accepted, including an empty one.
        params.put(VARIANT_PARAM_KEY, variantKey)
        return params
    }

    @JvmStatic
    fun findVariantByValue(value: String): OnboardingOption? {
        // Linear scan over the enum entries in declaration order. The first entry whose value
        // equals the argument is returned, and an unmatched string, including one that differs
        // only in case, yields null.
        for (option in OnboardingOption.entries) {
            if (option.value == value) return option
        }
        return null
    }

    @JvmStatic
    fun findOptionByValue(value: String): ComposeState? {
        for (state in ComposeState.entries) {
            if (state.value == value) return state
        }
        return null
    }

    @JvmStatic
    fun findKindByValue(value: String): PaywallKind? {
        for (kind in PaywallKind.entries) {
            if (kind.value == value) return kind
        }
        return null
    }

    const val ONBOARDING_FUNNEL_ID_KEY: String = "onboarding_funnel_id"
    const val ONBOARDING_FUNNEL_ID_VALUE: String =
        "tracker_onboarding_2026_05_02_activation_heroes_v1"
    const val ONBOARDING_FUNNEL_TITLE_KEY: String = "onboarding_funnel_title"
    const val ONBOARDING_FUNNEL_TITLE_VALUE: String = "Tracker-First Activation Heroes"
    const val ONBOARDING_FUNNEL_VALID_FROM_KEY: String = "onboarding_funnel_valid_from"
    const val ONBOARDING_FUNNEL_VALID_FROM_VALUE: String = "2026-05-02T00:00:00-07:00"
    const val ONBOARDING_FUNNEL_APP_VERSION_KEY: String = "onboarding_funnel_app_version"
    const val ONBOARDING_FUNNEL_APP_VERSION_VALUE: String = "9.3.2"
    const val ONBOARDING_FUNNEL_VERSION_CODE_KEY: String = "onboarding_funnel_version_code"
    const val ONBOARDING_FUNNEL_VERSION_CODE_VALUE: Int = 903020

    const val EXPERIMENT_PARAM_KEY: String = "onboarding_experiment_key"
    const val VARIANT_PARAM_KEY: String = "onboarding_variant_key"
}
