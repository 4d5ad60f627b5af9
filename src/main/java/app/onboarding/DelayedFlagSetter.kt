/*
 * Suspend block that, if launchMode is true, waits 500 ms and then sets the state to true;
 * otherwise it does nothing.
 */
package app.onboarding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import androidx.compose.runtime.MutableState

class DelayedFlagSetter(
    val launchMode: Boolean,
    val mutableState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (launchMode) {
            delay(500)
            mutableState.value = true
        }
    }
}
