package app.attribution

/**
 * The debug override of premium status. Callers dispatch on the ordinal: 0 asks Adapty, 1 forces
 * a free user, 2 a subscriber, 3 a lifetime owner.
 */
enum class PaywallFetchPolicy {
    USE_REAL_PREMIUM_STATUS,
    FORCE_FREE_USER,
    FORCE_PREMIUM_SUBSCRIPTION,
    FORCE_PREMIUM_LIFETIME,
}
