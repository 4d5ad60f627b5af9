package app.checklist

/**
 * One drifting particle of the checklist background. Positions are fractions of the canvas
 * (x may run past 1 before it wraps); the speeds are added on every animation step.
 */
data class Particle(
    val x: Float,
    val y: Float,
    val xSpeed: Float,
    val ySpeed: Float,
    val alpha: Float,
    val alphaSpeed: Float,
)
