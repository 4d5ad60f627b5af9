/*
 * Launches a coroutine in the given scope that raises cleanupProgress by 0.03 every 100 ms until
 * it reaches 0.9, roughly 30 steps; callers cancel the returned Job when real work ends.
 */
package app.cleaner.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal fun ToolsViewModel.startProgressAnimation(scope: CoroutineScope): Job =
    scope.launch {
        // Simulated cleanup progress, capped at 90% until the work finishes
        var progress = 0f
        while (progress < 0.9f) {
            progress += 0.03f
            storageState.update { it.copy(cleanupProgress = progress.coerceAtMost(0.9f)) }
            delay(100)
        }
    }
