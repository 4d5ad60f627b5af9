/*
 * Holds the security scan screen's progress, scan counts, last result and an optional error
 * resource id.
 */
package app.cleaner.ui

import security.scan.SecurityScanResult

data class SecurityScanUiState(
    val isScanning: Boolean,
    val progress: Float,
    val scanPhase: String,
    val appsScannedCount: Int,
    val filesScannedCount: Int,
    val lastResult: SecurityScanResult?,
    val errorResId: Int?,
)
