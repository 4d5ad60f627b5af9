/*
 * Paints two decorative radial-gradient circles on the draw scope, one near the top right and one
 * near the bottom left. Each has its own colour list, gradient radius and diameter.
 */
package app.cleaner.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

fun DrawScope.WaveformCanvas(
    topColors: List<Color>,
    topGradientRadius: Float,
    topDiameter: Float,
    bottomColors: List<Color>,
    bottomGradientRadius: Float,
    bottomDiameter: Float,
) {
    // Centres scale with the canvas: on 1000×2000 the top circle sits at (850, 100) and the bottom
    // one at (150, 1700). The drawn radius is half the diameter and is independent of the gradient
    // radius.
    val topCenter = Offset(size.width * 0.85f, size.height * 0.05f)
    drawCircle(
        brush = Brush.radialGradient(
            colors = topColors,
            center = topCenter,
            radius = topGradientRadius,
        ),
        radius = topDiameter / 2,
        center = topCenter,
    )

    val bottomCenter = Offset(size.width * 0.15f, size.height * 0.85f)
    drawCircle(
        brush = Brush.radialGradient(
            colors = bottomColors,
            center = bottomCenter,
            radius = bottomGradientRadius,
        ),
        radius = bottomDiameter / 2,
        center = bottomCenter,
    )
}
