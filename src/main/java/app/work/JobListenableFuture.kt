/*
 * Adapts a coroutine Job to a ListenableFuture. Callers set results directly on underlying, while
 * a job that ends with an exception or is cancelled fails the future. Every future method
 * delegates to underlying.
 */
package app.work

import androidx.work.impl.utils.futures.SettableFuture as SettableResultFuture
import com.google.common.util.concurrent.ListenableFuture as ListenableResultFuture
import kotlinx.coroutines.Job
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

class JobListenableFuture<V>(job: Job) : ListenableResultFuture<V> {
    val underlying: SettableResultFuture<V> = SettableResultFuture.create()

    init {
        // The handler receives null when the job completes normally, so nothing is set in that
        // case and the value must already have been set on underlying.
        job.invokeOnCompletion { throwable -> throwable?.let(underlying::setException) }
    }

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean =
            underlying.cancel(mayInterruptIfRunning)

    override fun isCancelled(): Boolean = underlying.isCancelled()

    override fun isDone(): Boolean = underlying.isDone()

    override fun get(): V = underlying.get()

    override fun get(timeout: Long, unit: TimeUnit): V = underlying.get(timeout, unit)

    override fun addListener(listener: Runnable, executor: Executor): Unit = underlying.addListener(
            listener, executor)
}
