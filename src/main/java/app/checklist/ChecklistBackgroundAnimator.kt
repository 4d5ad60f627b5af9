/*
 * Ticks roughly every 16 ms, advancing a shared frame counter and rebuilding the particle list so
 * each particle drifts, sways and changes alpha. The loop never exits on its own; it ends only
 * when the calling coroutine is cancelled.
 */
package app.checklist

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import kotlin.random.Random
import kotlin.math.sin

object ChecklistBackgroundAnimator {

    suspend fun animate(
        animationProgress: MutableFloatState,
        particles: MutableState<List<Particle>>
    ) {
        while (true) {
            delay(16)
            animationProgress.floatValue += 1f

            particles.value = particles.value.map { particle ->
                var newX = particle.x + particle.xSpeed
                // The sine phase mixes the frame counter with each particle's height, so particles
                // at different heights sway out of step, with amplitude 0.002.
                val yOffset = sin((animationProgress.floatValue * 0.05f + particle.y * 10f)) * 0.002f
                var newY = particle.ySpeed + particle.y + yOffset
                val newAlpha = particle.alpha + particle.alphaSpeed

                // Particles that drift past the right edge restart on the left at a random height.
                if (newX > 1.2f) {
                    newX = -0.1f
                    newY = Random.nextFloat()
                }

                particle.copy(
                    y = newY,
                    x = newX,
                    alpha = newAlpha
                )
            }
        }
    }
}
