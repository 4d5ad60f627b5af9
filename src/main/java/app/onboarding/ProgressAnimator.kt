/*
 * Jumps the progress animatable straight to a target value with no animation.
 */
package app.onboarding

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal class ProgressAnimator(
    private val progress: Animatable<Float, AnimationVector1D>,
    private val target: Float,
) {
    suspend fun run() {
        progress.snapTo(target)
    }
}
