package app.cleaner.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.attribution.AnalyticsManager

private fun ToolsViewModel.startSecurityScanState(scope: CoroutineScope) {
    scope.launch {
        // Sent before the state changes, so it fires even if the scan fails.
        AnalyticsManager.trackEvent("tools_security_scan_started")

        // Resets the counters and the error but keeps lastResult, so the previous result stays
        // visible during a rescan.
        _scanState.update {
            it.copy(
                isScanning = true,
                progress = 0f,
                currentPhase = "",
                appsScannedCount = 0,
                filesScannedCount = 0,
                errorMessage = null,
            )
        }

        runCatching {
            withContext(Dispatchers.IO) {
                // onProgress runs in the IO context. update applies each copy atomically, so
                // concurrent calls can't drop a field.
                securityScanRepository.scan(
                    onProgress = { phase, appsScanned, filesScanned ->
                        // Update progress via CAS loop
                        val progress = when (phase) {
                            "apps" -> 0f to 0.6f
                            "files" -> 0.6f to 1f
                            else -> 0f to 1f
                        }
                        _scanState.update {
                            // Uses the upper end of each phase's range: "apps" reports 0.6, and
                            // "files" or any other phase reports 1. currentPhase is not set here.
                            it.copy(
                                progress = progress.second.coerceIn(0f, 1f),
                                appsScannedCount = appsScanned,
                                filesScannedCount = filesScanned,
                            )
                        }
                    },
                )
            }
        }.onSuccess { result ->
            AnalyticsManager.trackEvent(
                "tools_security_scan_completed",
                mapOf(
                    "flagged_app_count" to result.flaggedApps.size,
                    "flagged_file_count" to result.flaggedFiles.size,
                ),
            )

            // Forces progress to 1 and clears currentPhase, whatever the last callback reported.
            _scanState.update {
                it.copy(
                    isScanning = false,
                    progress = 1f,
                    currentPhase = "",
                    lastResult = result,
                    errorMessage = null,
                )
            }
        }.onFailure { e ->
            val errorMsg = e.message ?: "unknown"
            // e.message may be null, in which case "unknown" is sent.
            AnalyticsManager.trackEvent(
                "tools_security_scan_failed",
                mapOf("error" to errorMsg),
            )

            // Progress and lastResult keep their last values on failure.
            _scanState.update {
                it.copy(
                    isScanning = false,
                    currentPhase = "",
                    // string resource id
                    errorMessage = 2132018713,
                )
            }
        }
    }
}
