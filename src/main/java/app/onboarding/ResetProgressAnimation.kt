/*
 * Springs the progress value back to 0 with stiffness 1500, the same reset HapticProgressAnimation
 * uses below its threshold.
 */
package app.onboarding

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

internal class ResetProgressAnimation(
    private val progress: Animatable<Float, AnimationVector1D>,
) {
    suspend fun run() {
        progress.animateTo(0f, spring(stiffness = 1500.0f))
    }
}
