/*
 * Holds storage usage totals with the counts and byte sizes of cleanup targets.
 */
package security.scan

data class StorageOverview(
    val usedBytes: Long,
    val totalBytes: Long,
    val cacheBytes: Long,
    val staleExportCount: Int,
    val staleExportBytes: Long,
    val tempJunkCount: Int,
    val tempJunkBytes: Long,
    val breakdown: StorageOverviewBreakdown?
) {
    /**
     * Sum of the three cleanup categories only; usedBytes and totalBytes are not included.
     */
    val reclaimableBytes: Long
        get() = cacheBytes + staleExportBytes + tempJunkBytes
}
