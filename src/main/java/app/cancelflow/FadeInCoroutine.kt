/*
 * A suspend function object that animates the given alpha Animatable to 1 with the spec returned
 * by the call below, and suspends until the animation ends or the coroutine is cancelled.
 */
package app.cancelflow

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope

class FadeInCoroutine(val alphaState: Animatable<Float, AnimationVector1D>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val target = 1.0F
        val spec = E.e_2.j(200.0F, null, 4)
        alphaState.animateTo(target, spec)
    }
}
