/*
 * Cancels any earlier waiter, then suspends, storing the new continuation and setting frameRate to
 * 20 under lock.
 */
package app.onboarding2

import P0.I0_2
import kotlinx.coroutines.suspendCancellableCoroutine

private suspend fun FrameClock.frameWaitCoroutine() {
    cancelPending()

    suspendCancellableCoroutine<Unit> { continuation ->
        synchronized(lock) {
            frameRate = 20
            pendingContinuation = continuation
        }
        continuation.invokeOnCancellation(I0_2(22, this@frameWaitCoroutine))
    }
}
