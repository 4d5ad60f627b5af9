/*
 * Publishes the remaining lockout time into pinState about once per second until the helper
 * reports none, then writes 0. Each update re-reads the helper, so readings of 3, 2, 1 and 0 show
 * 3, 2, 1 and finally 0.
 */
package app.cleaner.ui

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

class HiddenPhotosCountdownAction(
    private val viewModel: ToolsViewModel
) {
    suspend operator fun invoke() {
        val state = viewModel.pinState

        var remaining = viewModel.biometricHelper.getRemainingLockoutSeconds()
        while (remaining > 0) {
            state.update {
                it.copy(lockoutRemainingSeconds = viewModel.biometricHelper.getRemainingLockoutSeconds())
            }
            delay(1000)
            remaining = viewModel.biometricHelper.getRemainingLockoutSeconds()
        }

        state.update {
            it.copy(lockoutRemainingSeconds = 0)
        }
    }
}
