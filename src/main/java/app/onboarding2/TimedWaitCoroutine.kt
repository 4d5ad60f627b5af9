package app.onboarding2

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.yield

private suspend fun FrameClock.timedWaitCoroutine(
    ref1: Ref.LongRef,
    ref2: Ref.LongRef,
    targetTimeNanos: Long
) {
    if (ref1.element < ref2.element) {
        // Wait out the remaining gap (nanoseconds to milliseconds), then take a fresh reading
        delay((ref2.element - ref1.element) / 1000000L)
        setFrameTime(clock())
    } else {
        // With no gap left, it yields once and uses targetTimeNanos directly.
        yield()
        setFrameTime(targetTimeNanos)
    }
}
