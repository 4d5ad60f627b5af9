/*
 * Runs one spin: it resets the angle to zero and animates it over 3.5 seconds. It then shows the
 * result for 2 seconds before marking the spin complete through the shared state flags.
 */
package app.premium

import E.C_2
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import kotlin.random.Random
import kotlinx.coroutines.delay

suspend fun spinWheel(
    anim: Animatable<Float, AnimationVector1D>,
    spinning: MutableState<Boolean>,
    showResult: MutableState<Boolean>,
    spinComplete: MutableState<Boolean>,
) {
    // 5 to 7 full turns, always ending 120 degrees past the start
    val spins = 5 + Random.nextInt(3)
    // For example, 6 turns give a target of 2280 degrees.
    val target = spins * 360f + 120f

    anim.snapTo(0f)

    anim.animateTo(target, animationSpec = tween(3500, easing = C_2.d))

    spinning.value = false
    showResult.value = true

    delay(2000L)
    showResult.value = false
    spinComplete.value = true
}
