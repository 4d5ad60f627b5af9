/*
 * Settles the progress bar after a drag. At 0.88 or above it runs to 1 over 180 ms, taps, then
 * calls onFinished; below that it springs back to 0. For example, 0.9 completes and 0.7 resets.
 */
package app.onboarding

import android.os.Vibrator
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween

internal class HapticProgressAnimation(
    private val progress: Animatable<Float, AnimationVector1D>,
    private val vibrator: Vibrator,
    private val onFinished: () -> Unit,
) {
    suspend fun run() {
        val value = progress.value
        if (value >= 0.88f) {
            progress.animateTo(1f, tween(durationMillis = 180))
            vibrateTap(vibrator, 1f, true)
            onFinished()
        } else {
            progress.animateTo(0f, spring(stiffness = 1500.0f))
        }
    }
}
