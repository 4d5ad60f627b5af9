package app.attribution

/**
 * What the Adapty profile says about access. Callers dispatch on the ordinal, so the order is
 * fixed: ACTIVE, INACTIVE, then UNKNOWN for a profile that could not be fetched.
 */
enum class EntitlementStatus {
    ACTIVE,
    INACTIVE,
    UNKNOWN,
}
