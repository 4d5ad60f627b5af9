/*
 * Runs a security scan in a launched coroutine. It first resets scanState to a fresh scanning
 * state. The repository then scans on the IO dispatcher and writes its progress into the same
 * flow. The job ends by storing either the result or an error resource id. Analytics events record
 * the start, the completion with flagged app and file counts, and the failure with the exception
 * message.
 */
package app.cleaner.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.attribution.AnalyticsManager

internal fun ToolsViewModel.startSecurityScanState(scope: CoroutineScope) {
    scope.launch {
        AnalyticsManager.capture("tools_security_scan_started")

        // Counters and phase are cleared before the scan, so progress from a previous run is not
        // shown.
        scanState.update {
            it.copy(
                isScanning = true,
                progress = 0f,
                scanPhase = "",
                appsScannedCount = 0,
                filesScannedCount = 0,
                errorResId = null,
            )
        }

        runCatching {
            withContext(Dispatchers.IO) {
                // ScanJob's progress runs in the IO context and goes straight into the scan state;
                // update applies each copy atomically, so concurrent calls can't drop a field.
                securityScanRepository.scan(scanState)
            }
        }.onSuccess { result ->
            AnalyticsManager.capture(
                "tools_security_scan_completed",
                mapOf(
                    "flagged_app_count" to result.flaggedApps.size,
                    "flagged_file_count" to result.flaggedFiles.size,
                ),
            )

            // Progress is forced to 1 on success; the failure branch leaves progress wherever the
            // scan stopped and keeps the previous lastResult.
            scanState.update {
                it.copy(
                    isScanning = false,
                    progress = 1f,
                    scanPhase = "",
                    lastResult = result,
                    errorResId = null,
                )
            }
        }.onFailure { e ->
            val errorMsg = e.message ?: "unknown"
            AnalyticsManager.capture(
                "tools_security_scan_failed",
                mapOf("error" to errorMsg),
            )

            scanState.update {
                it.copy(
                    isScanning = false,
                    scanPhase = "",
                    // string resource id
                    errorResId = 2132018713,
                )
            }
        }
    }
}
