package app.attribution

/** What the app does on entry: start normally, run onboarding, show the app-open paywall, or skip monetization. */
enum class MonetizationAction {
    INITIALIZE_APP,
    LAUNCH_ONBOARDING,
    LAUNCH_APP_OPEN_PAYWALL,
    BYPASS_ENTRY_MONETIZATION,
}
