/*
 * Advances scanScrollProgress toward 95% in fixed ticks while a scan is running, leaving the final
 * jump to 100% to other code.
 */
package app.ui.status

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal class ProgressAnimationAction(
    private val viewModel: WifiScanViewModel
) {

    suspend operator fun invoke() {
        val duration = 12000L // Expected scan time
        val interval = 100L
        // 12000 / 100 gives 120 ticks, so each step is 0.95 / 120, about 0.0079.
        val step = 0.95f / (duration / interval) // Reaches 95% after the expected time
        var progress = 0.0f
        // The loop also ends as soon as isScanning turns false, so progress can stop below 95%.
        while (progress < 0.95f && viewModel.uiState.value.isScanning) {
            delay(interval)
            progress += step
            progress = progress.coerceAtMost(0.95f) // Cap progress at 95%
            viewModel._uiState.update { it.copy(scanProgress = progress) }
        }
    }

}
