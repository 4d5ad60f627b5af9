/*
 * Waits 270,000 ms (300,000 minus the 30 warning seconds), then counts down from 30 once per
 * second while the PIN state stays unlocked, and locks hidden photos if it never relocks.
 */
package app.cleaner.ui

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal suspend fun ToolsViewModel.startAutoLockCountdown() {
    val warningSeconds = 30
    var remaining = warningSeconds

    // Wait for (timeout - warningSeconds) to show the warning
    val showWarningAfterMs = 300_000L - (warningSeconds * 1000L) // 5min - 30s = 4min30s
    delay(showWarningAfterMs)

    // Locking during the wait ends the job with no warning and no lock call.
    if (!pinState.value.isUnlocked) return

    while (remaining > 0 && pinState.value.isUnlocked) {
        pinState.update { it.copy(autoLockWarningSeconds = remaining) }
        delay(1000)
        remaining--
    }

    if (pinState.value.isUnlocked) {
        lockHiddenPhotos()
    }
}
