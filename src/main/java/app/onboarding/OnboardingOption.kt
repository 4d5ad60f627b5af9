package app.onboarding

import com.valrivio.dorvitor.detector.R

/**
 * The intent question's answers. [value] is the stored form (onboarding_user_intent, the answer
 * reported to analytics and the profile, the sourceIntent argument) that OnboardingFunnel looks up.
 */
enum class OnboardingOption(val value: String, val labelRes: Int) {
    KNOWN_THREAT("known_threat", R.string.onboarding_intent_known_threat),
    SUSPECTED_TRACKING("suspected_tracking", R.string.onboarding_intent_suspected_tracking),
    PRIVACY_GUARDIAN("privacy_guardian", R.string.onboarding_intent_privacy_guardian),
    FIND_MY_DEVICE("find_my_device", R.string.onboarding_intent_find_my_device);

    val userIntent: String get() = value
    val answer: String get() = value
    val key: String get() = value
}
