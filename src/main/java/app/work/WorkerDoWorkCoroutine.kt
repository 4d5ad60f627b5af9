/*
 * Runs the worker's doWork and completes the future with its Result, or fails the future with any
 * throwable, cancellation included.
 */
package app.work

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.impl.utils.futures.SettableFuture as SettableResultFuture

internal suspend fun worker_do_work_coroutine_ext(
        worker: CoroutineWorker,
        future: SettableResultFuture<Result>,
) {
    try {
        future.set(worker.doWork())
    } catch (throwable: Throwable) {
        future.setException(throwable)
    }
}
