/*
 * Publishes the whole seconds left in a timed period into Compose state, once per second, until it
 * reaches zero or the scope is cancelled.
 */
package app.home.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class CountdownJob(
    private val repeating: Boolean,
    private val startTime: Long?,
    private val durationMs: Long,
    private val remainingSeconds: MutableState<Int>,
) {
    suspend fun run(scope: CoroutineScope) {
        // Without repeating, a start time or a positive duration, it writes durationMs / 1000
        // once; for example, 2500 ms gives 2.
        if (!repeating || startTime == null || durationMs <= 0L) {
            remainingSeconds.value = (durationMs / 1000L).toInt()
            return
        }
        while (scope.isActive) {
            val elapsed = System.currentTimeMillis() - startTime
            val remainingMs = (durationMs - elapsed).coerceAtLeast(0L)
            remainingSeconds.value = (remainingMs / 1000L).toInt()
            if (remainingMs <= 0L) break
            delay(1000L)
        }
    }
}
