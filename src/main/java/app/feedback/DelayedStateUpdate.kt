package app.feedback

import d0.f0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** A suspending function that sets a state to [true] after a delay. */
class DelayedStateUpdate(
    val stateHolder: f0_2<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // If the scope is cancelled during the 100 ms delay, the state is never set.
        delay(100L)
        stateHolder.value = true
    }
}
