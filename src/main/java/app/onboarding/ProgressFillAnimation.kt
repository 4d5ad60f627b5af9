package app.onboarding

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

/** Animates the progress to 1.0 when [shouldAnimate] is set and it isn't full yet. */
suspend fun ProgressFillAnimation(
    shouldAnimate: Boolean,
    progress: Animatable<Float, AnimationVector1D>,
) {
    // Returns at once when no animation is asked for or the progress is already full. Otherwise it
    // suspends until the spring reaches 1f.
    if (shouldAnimate && progress.value < 1f) {
        progress.animateTo(
            targetValue = 1f,
            animationSpec = spring(
                stiffness = 200f,
            ),
        )
    }
}
