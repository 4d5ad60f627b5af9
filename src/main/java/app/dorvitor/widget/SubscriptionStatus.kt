package app.dorvitor.widget

/** Counts of the last scan as the stats widget shows them, and whether background tracking is on. */
data class SubscriptionStatus(
    val airTags: Int,
    val otherTrackers: Int,
    val bluetooth: Int,
    val total: Int,
    val suspiciousCount: Int,
    val lastScanTimestamp: Long,
    val trackingEnabled: Boolean,
)
