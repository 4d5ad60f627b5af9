package app.onboarding

/** The intent question's answers; [value] is the stored form that OnboardingFunnel looks up. */
enum class OnboardingOption(val value: String) {
    KNOWN_THREAT("known_threat"),
    SUSPECTED_TRACKING("suspected_tracking"),
    PRIVACY_GUARDIAN("privacy_guardian"),
    FIND_MY_DEVICE("find_my_device"),
}
