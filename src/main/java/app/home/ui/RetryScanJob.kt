/*
 * Makes one delayed scanner call while scanning and while budget remains.
 */
package app.home.ui

import L.B_2
import androidx.compose.runtime.MutableIntState
import app.home.HomeScreenState
import kotlinx.coroutines.delay

class RetryScanJob(
    private val state: HomeScreenState,
    private val scanner: B_2,
    private val budget: MutableIntState,
) {
    suspend fun run() {
        if (budget.intValue <= 0 || !state.isScanning) return
        delay(500L)
        try {
            B_2.f(scanner, 0)
        } catch (e: Exception) {
        } finally {
            // Zeroed even when f throws, so the call does not repeat until budget is raised again.
            budget.intValue = 0
        }
    }
}
