package security.scan

/**
 * Storage split by kind of content; the system, other and apps parts are estimates.
 */
data class StorageOverviewBreakdown(
    val totalBytes: Long,
    val usedBytes: Long,
    val otherBytes: Long,
    val photosBytes: Long,
    val videosBytes: Long,
    val audioBytes: Long,
    val downloadsBytes: Long,
    val appsEstimateBytes: Long
)
