/*
 * A function object with two behaviours chosen by mode, both reading the current value of one
 * Animatable so the result follows the animation. Mode 0 treats the receiver as a
 * GraphicsLayerScope and passes the value to two calls on it, returning Unit; any other mode
 * ignores the receiver and returns a horizontal IntOffset.
 */
package app.cancelflow

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

class GraphicsLambda(val valueState: Animatable<Float, AnimationVector1D>, val mode: Int) : (Any?) -> Any {
    override fun invoke(receiver: Any?): Any {
        when (mode) {
            0 -> {
                val scope = receiver as GraphicsLayerScope
                val floatValue = valueState.value
                val layerScope = scope as w0.T_2
                layerScope.g(floatValue)
                layerScope.h(valueState.value)
                return Unit
            }
            else -> {
                // Rounds to the nearest whole pixel: 12.6 gives IntOffset(13, 0) and -2.4 gives
                // IntOffset(-2, 0).
                val x = valueState.value.roundToInt()
                return IntOffset(x, 0)
            }
        }
    }
}
