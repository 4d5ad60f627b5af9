package app.flow

import app.flow.b_2

internal class FlowCollectorWrapper(
    private val block: suspend (b_2) -> Unit
) {
    // Runs the block on a copy of the given value and returns that copy.
    suspend operator fun invoke(source: b_2): b_2 {
        val copy = source.c()
        block(copy)
        return copy
    }
}
