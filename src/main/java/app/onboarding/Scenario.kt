package app.onboarding

import com.valrivio.dorvitor.detector.R

/**
 * The threat-scenario question's answers. [key] is the stored form (onboarding_threat_scenario,
 * the "threat_scenario" answer and the analytics value).
 */
enum class Scenario(val key: String, val labelRes: Int) {
    SOMEONE_I_KNOW("someone_i_know", R.string.onboarding_threat_scenario_someone_i_know),
    STRANGER("stranger", R.string.onboarding_threat_scenario_stranger),
    NOT_SURE("not_sure", R.string.onboarding_threat_scenario_not_sure);

    companion object {
        /** The scenario stored under [key], or null for an unknown value. */
        @JvmStatic
        fun fromKey(key: String): Scenario? = entries.firstOrNull { it.key == key }
    }
}
