package app.cancelflow

/**
 * Effective cancel type.
 */
data class EffectiveType(
    val rawCancelType: String,
    val effectiveCancelType: String,
    val effectiveCancelTypeSource: String,
)
