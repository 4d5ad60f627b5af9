/*
 * Completes a JobListenableFuture by setting its underlying future to the worker's foreground info
 * once getForegroundInfo returns.
 */
package app.work

import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import kotlinx.coroutines.CoroutineScope

/**
 * Worker coroutine specific to foreground requests.
 */
internal suspend fun CoroutineScope.foregroundCoroutine(
        future: JobListenableFuture<ForegroundInfo>,
        worker: CoroutineWorker,
) {
    future.underlying.set(worker.getForegroundInfo())
}
