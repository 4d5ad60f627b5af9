/*
 * Draws a radial glow on a Compose canvas: a circle at a fixed x, centered vertically, that fades
 * from the given color to transparent. The alpha follows the progress state, which is read on
 * every draw.
 */
package app.onboarding

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

class GradientCanvasDraw(private val color: Long, private val offsetX: Float, private val radius: Float, private val progress: State<Float>) : (Any?) -> Any{

    override fun invoke(p1: Any?): Any{
        val centerY = (p1 as DrawScope).size.height / 2f
        val center = Offset(offsetX, centerY)
        // Replaces the color's alpha, so progress 1.0 gives alpha 0.6 and progress 0.5 gives 0.3.
        val fadedColor = Color(color.toULong()).copy(alpha = progress.value * 0.6f)
        val colors = listOf(fadedColor, Color.Transparent)
        p1.drawCircle(brush = Brush.radialGradient(colors = colors, center = center, radius = radius), center = center, radius = radius)
        return Unit
    }
}
