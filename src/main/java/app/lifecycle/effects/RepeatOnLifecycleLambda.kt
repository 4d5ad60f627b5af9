package app.lifecycle.effects

import androidx.compose.runtime.ProduceStateScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlin.coroutines.CoroutineContext

/**
 * Producer body that re-runs the collection every time the [Lifecycle]
 * reaches [lifecycleState] and cancels it when the lifecycle drops below.
 */
class RepeatOnLifecycleLambda(
    val owner: Lifecycle,
    val lifecycleState: Lifecycle.State,
    val state: CoroutineContext,
    val flow: kotlinx.coroutines.flow.Flow<Any>,
) : SuspendCallback {
    override suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        val collector = scope as ProduceStateScope<Any?>
        // Suspends until the lifecycle is destroyed. Each drop below lifecycleState cancels
        // collection, and reaching it again starts a fresh collect.
        owner.repeatOnLifecycle(lifecycleState) {
            StateSwitchLambda(state, flow, collector)(this)
        }
    }
}
