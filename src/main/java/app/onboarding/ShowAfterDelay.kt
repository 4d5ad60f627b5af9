package app.onboarding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import androidx.compose.runtime.MutableState

/**
 * Sets the flag to true after a short delay.
 */
class ShowAfterDelay(
    val visibleState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If the scope is cancelled during the 100 ms wait, the flag stays false.
        delay(100)
        visibleState.value = true
    }
}
