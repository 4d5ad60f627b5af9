package app.lifecycle.effects

import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Runs the collection for the lifecycle-bound producer on the captured
 * [CoroutineContext]. When the context is [EmptyCoroutineContext] the
 * flow is collected directly on the current scope; otherwise the
 * collection runs under [withContext] in the supplied context.
 */
class StateSwitchLambda(
    val state: CoroutineContext,
    val flow: kotlinx.coroutines.flow.Flow<Any>,
    val collector: ProduceStateScope<Any?>,
) : SuspendCallback {
    override suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // This is a reference check against the singleton. Only that empty context skips
        // withContext and collects directly on the current scope.
        if (state === kotlin.coroutines.EmptyCoroutineContext) {
            flow.collect(ValueSetter(collector, 0))
        } else {
            // Collection stays inside withContext, so this returns only when the flow completes or
            // is cancelled.
            withContext(state) {
                FlowCollectionLambda(flow, collector)(this)
            }
        }
    }
}
