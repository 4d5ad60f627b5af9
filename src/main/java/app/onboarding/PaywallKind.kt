package app.onboarding

/** The paywall surfaces; [value] is the paywall_surface string that OnboardingFunnel looks up. */
enum class PaywallKind(val value: String) {
    BEFORE_ONBOARDING("before_onboarding"),
    ONBOARDING("onboarding"),
    LIFETIME_OFFER("lifetime_offer"),
    APP_OPEN("app_open"),
    IN_APP("in_app"),
}
