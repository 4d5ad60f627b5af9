/*
 * Springs each Animatable toward the value at the same index; animateTo suspends until it
 * finishes, so the entries animate one after another rather than together.
 */
package app.detector.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring

private suspend fun animateValues(
    values: List<Int>,
    animatedValues: List<Animatable<Float, AnimationVector1D>>
) {
    values.forEachIndexed { i, dbm ->
        if (i < animatedValues.size) {
            animatedValues[i].animateTo(
                dbm.toFloat(),
                animationSpec = spring(stiffness = Spring.StiffnessLow)
            )
        }
    }
}
