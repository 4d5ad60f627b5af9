/*
 * Collects the flow, passing every emission to a ValueSetter over the producer scope; the scope
 * argument goes unused.
 */
package app.lifecycle.effects

import androidx.compose.runtime.ProduceStateScope

class FlowCollectionLambda(
    val flow: kotlinx.coroutines.flow.Flow<Any>,
    val collector: ProduceStateScope<Any?>,
) : SuspendCallback {
    override suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        flow.collect(ValueSetter(collector, 1))
    }
}
