/*
 * Jumps the wheel angle straight to 120 degrees when flash is set; otherwise leaves it unchanged.
 */
package app.premium

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

suspend fun flashWheel(flash: Boolean, anim: Animatable<Float, AnimationVector1D>) {
    if (flash) {
        val bounceValue = 120f
        anim.snapTo(bounceValue)
    }
}
