package app.onboarding

import com.valrivio.dorvitor.detector.R

/** The scan plan's choices; [value] is the stored form that OnboardingFunnel looks up. */
enum class ComposeState(val value: String, val businessModelRes: Int) {
    ONE_TIME("one_time", R.string.onboarding_scan_plan_one_time),
    LONG_TERM("long_term", R.string.onboarding_scan_plan_long_term);

    /** The stored form under onboarding_scan_plan and the "scan_plan" answer. */
    val productId: String get() = value
    val analyticsName: String get() = value

    companion object {
        @JvmStatic
        fun fromProductId(productId: String): ComposeState? = OnboardingFunnel.findOptionByValue(productId)
    }
}
