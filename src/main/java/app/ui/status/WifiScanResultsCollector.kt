/*
 * Shows each collected scan result in turn in the UI state, with a paced delay, then processes a
 * copy of the whole list on the IO dispatcher and refreshes the device counts. Any exception is
 * written to the state's error field instead of being rethrown. The finally block animates
 * scanProgress toward 1 in 50 ms ticks until six seconds have passed since scanStartTime, then
 * clears the scanning fields. Every write to _uiState is a compareAndSet retry loop, so a change
 * made by another writer between the read and the write is not overwritten.
 */
package app.ui.status

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun WifiScanViewModel.processScanResults() {
    try {
        Log.i("WifiScanViewModel", "=== Processing Combined Scan Results ===")
        Log.d("WifiScanViewModel", "Total raw results: ${foundNetworks.size}")
        if (foundNetworks.isNotEmpty()) {
            val totalNetworks = foundNetworks.size
            
            // Calculate simulated delay
            val targetMinDuration = 6000L
            // Time left until the six-second minimum, floored at 1500 ms so that a scan already
            // past the target is still paced; for example, 5000 ms elapsed gives 1000, which is
            // raised to 1500.
            val elapsedSinceStart = System.currentTimeMillis() - scanStartTime
            val remainingTime = (targetMinDuration - elapsedSinceStart).coerceAtLeast(1500L)
            // The remaining time is spread across the networks and clamped to 40–300 ms per item:
            // 10 networks give 1500 / 10 = 150 ms, and 100 networks give 15, which is raised to
            // 40. totalNetworks cannot be zero inside this branch.
            val simulatedDelay = (remainingTime / totalNetworks).coerceIn(40L, 300L)

            foundNetworks.forEachIndexed { index, result ->
                val ssid = if (result.SSID.isNullOrBlank()) "Hidden Network (${result.BSSID})" else result.SSID
                
                var success = false
                // compareAndSet fails if the value changed after it was read, so the loop reads
                // again and retries until its copy is applied to the latest state.
                while (!success) {
                    val oldState = _uiState.value
                    success = _uiState.compareAndSet(oldState, oldState.copy(
                        processedApCount = index + 1,
                        currentScanItem = ssid
                    ))
                }
                
                // Small delay to simulate processing and show the name
                if (index < totalNetworks - 1) {
                    kotlinx.coroutines.delay(simulatedDelay)
                }
            }

            Log.d("WifiScanViewModel", "Processing ${foundNetworks.size} Wi-Fi networks...")
            withContext(Dispatchers.IO) {
                // Passes a new ArrayList holding the same results, so the action receives its own
                // list and not foundNetworks itself.
                ProcessScanResultsAction(this@processScanResults, ArrayList(foundNetworks))()
            }
        } else {
            Log.d("WifiScanViewModel", "No Wi-Fi networks found to process")
        }
        
        Log.d("WifiScanViewModel", "Updating device counts in UI...")
        // Runs on both the empty and the non-empty path, so the counts are refreshed even when
        // nothing was found.
        WifiScanViewModel.updateCounts(this)
        
        val totalScanTime = System.currentTimeMillis() - scanStartTime
        
        Log.i("WifiScanViewModel", "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        Log.i("WifiScanViewModel", "\u2551  SCAN COMPLETE                                      \u2551")
        Log.i("WifiScanViewModel", "║  Wi-Fi Networks: ${foundNetworks.size.toString().padStart(27)} ║")
        Log.i("WifiScanViewModel", "║  Total Time: ${totalScanTime}ms${" ".repeat(37 - totalScanTime.toString().length)} ║")
        Log.i("WifiScanViewModel", "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        
    } catch (e: Exception) {
        Log.e("WifiScanViewModel", "Error processing combined results: ${e.message}", e)
        // Only the error field is set here; isScanning and progress are reset by the finally
        // block, which runs afterwards.
        var successClose = false
        while (!successClose) {
            val oldState = _uiState.value
            successClose = _uiState.compareAndSet(oldState, oldState.copy(
                error = "Error processing results: ${e.message}",
            ))
        }
    } finally {
        // Animate progress up to the minimum scan time
        val elapsed = System.currentTimeMillis() - scanStartTime
        val minScanDuration = 6000L
        // When six seconds have already passed, the animation is skipped and the final update
        // below sets progress straight to 1.
        if (elapsed < minScanDuration) {
            val remainingProgressTime = minScanDuration - elapsed
            val startProgress = _uiState.value.scanProgress
            val targetProgress = 1.0f
            // One step per 50 ms tick, with at least one step: 2000 ms left and a starting
            // progress of 0.5 give 40 steps of 0.0125 each.
            val steps = (remainingProgressTime / 50).toInt().coerceAtLeast(1)
            val progressStep = (targetProgress - startProgress) / steps
            
            for (i in 1..steps) {
                kotlinx.coroutines.delay(50)
                // Floating-point accumulation can overshoot 1 slightly, so the value is capped at
                // 1 before it is stored.
                val nextProgress = startProgress + (progressStep * i)
                var success = false
                while (!success) {
                    val oldState = _uiState.value
                    success = _uiState.compareAndSet(oldState, oldState.copy(
                        scanProgress = if (nextProgress > 1f) 1f else nextProgress
                    ))
                }
            }
        }

        // Always runs, whether the scan succeeded or failed, so the UI leaves the scanning state
        // and records the time of the last scan.
        var fullySuccess = false
        while (!fullySuccess) {
            val oldState = _uiState.value
            fullySuccess = _uiState.compareAndSet(oldState, oldState.copy(
                isScanning = false,
                scanProgress = 1f,
                currentScanItem = null,
                lastScanTimestamp = System.currentTimeMillis(),
            ))
        }
    }
}
