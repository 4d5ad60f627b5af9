/*
 * Holds one scan's timestamp, counts, and flagged apps and files.
 */
package security.scan

data class SecurityScanResult(
    val timestamp: Long,
    val totalAppsScanned: Int,
    val flaggedApps: List<ThreatApp>,
    val flaggedFiles: List<SuspiciousFile>,
    val scannedFileCount: Int
)
