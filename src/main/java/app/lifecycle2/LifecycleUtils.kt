/*
 * Suspends the caller until a lifecycle reaches STARTED, returning at once if it already has.
 * Otherwise a kind 0 LifecycleCallbacks observer resumes the coroutine on its start event. The
 * finally block removes that observer whether the wait completes or is cancelled.
 */
package app.lifecycle2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import kotlinx.coroutines.suspendCancellableCoroutine

internal object LifecycleUtils {
    suspend fun awaitStarted(lifecycle: Lifecycle) {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }
        var lifecycleCallbacks: LifecycleObserver? = null
        try {
            suspendCancellableCoroutine<Unit> { continuation ->
                LifecycleCallbacks(continuation).also {
                    lifecycleCallbacks = it
                    lifecycle.addObserver(it)
                }
            }
        } finally {
            lifecycleCallbacks?.let { lifecycle.removeObserver(it) }
        }
    }
}
