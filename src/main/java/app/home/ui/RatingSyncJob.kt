/*
 * Reports scan totals once per finished scan while a request is pending.
 */
package app.home.ui

import androidx.compose.runtime.MutableState
import app.home.HomeScreenState

class RatingSyncJob(
    private val state: HomeScreenState,
    private val onChange: (Int, Int) -> Unit,
    private val pendingState: MutableState<Long?>,
    private val appliedState: MutableState<Long?>,
) {
    fun run() {
        val currentTimestamp = state.lastScanTimestamp
        // Needs an idle scanner and a new timestamp. Recording the timestamp and clearing pending
        // stops repeat calls for that scan.
        if (!state.isScanning && currentTimestamp != null && pendingState.value != null && appliedState.value != currentTimestamp) {
            appliedState.value = currentTimestamp
            pendingState.value = null
            onChange(state.totalDevices, state.suspiciousCount)
        }
    }
}
