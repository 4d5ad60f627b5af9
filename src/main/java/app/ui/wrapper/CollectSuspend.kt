package app.ui.wrapper

import failures.IllegalStateFail
import kotlinx.coroutines.flow.Flow

// Forwards every value of the flow to the target's progress state.
suspend fun collectSuspend(flow: Flow<Any?>, target: ComposeState) {
    flow.collect(EmitCollector(0, target))
    // Normal completion of the flow is treated as an error.
    throw IllegalStateFail(0)
}
