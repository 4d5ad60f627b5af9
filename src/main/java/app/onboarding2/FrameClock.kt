/*
 * Holds frame timing state shared with the suspend helpers. setFrameTime forwards a nanosecond
 * time to ticker, then records it under lock, and the same lock guards frameRate and
 * pendingContinuation. Suspending i delegates to ticker, w folds only this element, and the
 * context lookups go through e7.g_2.
 */
package app.onboarding2

import d0.Z_2
import d0.a0_2
import kotlinx.coroutines.CancellableContinuation

class FrameClock(
    val host: SettingsItemData
) : a0_2 {

    val clock: () -> Long = NanoClock
    val ticker: d0.g_2 = d0.g_2(U3.k_2(28, this))
    var lastFrameTime: Long = 0L
    val lock = Any()
    var frameRate: Int = 5
    var pendingContinuation: CancellableContinuation<Unit>? = null

    fun cancelPending() {
        synchronized(lock) {
            pendingContinuation?.cancel()
        }
    }

    override val key: la.h_2<*> get() = Z_2.B

    override suspend fun <R> i(onFrame: (Long) -> R): R {
        return ticker.i(onFrame)
    }

    override fun <R> w(
        initial: R,
        operation: (R, la.g_2) -> R
    ): R {
        return operation(initial, this)
    }

    override fun <E : la.g_2> r(key: la.h_2<E>): E? {
        return e7.g_2.u(this, key)
    }

    override fun k(key: la.h_2<*>): la.i_2 {
        return e7.g_2.E(this, key)
    }

    override fun l(context: la.i_2): la.i_2 {
        return e7.g_2.H(this, context)
    }

    fun setFrameTime(frameTimeNanos: Long) {
        // ticker gets the new time before the lock is taken, so a reader of lastFrameTime can
        // briefly see the older value.
        ticker.e(frameTimeNanos)
        synchronized(lock) {
            lastFrameTime = frameTimeNanos
        }
    }
}
