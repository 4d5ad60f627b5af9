package app.onboarding

/** The scan plan's choices; [value] is the stored form that OnboardingFunnel looks up. */
enum class ComposeState(val value: String) {
    ONE_TIME("one_time"),
    LONG_TERM("long_term"),
}
