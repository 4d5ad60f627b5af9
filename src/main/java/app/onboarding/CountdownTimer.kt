/*
 * Publishes the whole seconds left of a 25 s window, measured from startTimeMillis, into a Compose
 * int state about once a second until zero or cancellation.
 */
package app.onboarding

import androidx.compose.runtime.MutableIntState
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/** Counts the remaining seconds of a 25 s timeout down to 0. */
private suspend fun CoroutineScope.countdownTimer(
    startTimeMillis: Long?,
    updateCountdownText: MutableIntState,
) {
    val timeoutMillis = TimeUnit.SECONDS.toMillis(25) // 25 seconds
    if (startTimeMillis == null) {
        updateCountdownText.value = 25
        return
    }
    while (isActive) {
        val currentTime = System.currentTimeMillis()
        val elapsedTime = currentTime - startTimeMillis
        val remainingMillis = (timeoutMillis - elapsedTime).coerceAtLeast(0L)
        // Division floors, so 24500 ms left shows 24; the loop stops right after publishing 0.
        updateCountdownText.value = (remainingMillis / 1000).toInt()

        if (remainingMillis <= 0) {
            break
        }
        delay(1000L)
    }
}
