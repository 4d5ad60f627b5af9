/*
 * Draws two filled circles with radial-gradient brushes onto a Canvas DrawScope. The first is
 * placed against the top-right corner and the second against the bottom-left, each shifted by the
 * constructor values. Each brush is centred on its own circle.
 */
package app.home.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

class ChartCanvasDrawer(
    val horizontalInset: Float,
    val thickness: Float,
    val topOffset: Float,
    val gradientStops: List<Color>,
    val cornerRadius: Float,
    val verticalOffset: Float,
    val barHeight: Float,
    val bottomInset: Float,
    val accentStops: List<Color>,
    val alpha: Float
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val `$this$Canvas` = p1 as DrawScope
        // cx is the circle's right edge, not its centre. With width 300, horizontalInset -20 and
        // thickness 100, the centre lands at x 230 and the circle spans 180 to 280, ending 20 px
        // inside the right edge.
        val cx = `$this$Canvas`.size.width + horizontalInset
        val cy = topOffset + thickness / 2f
        `$this$Canvas`.drawCircle(Brush.radialGradient(gradientStops, Offset(cx - thickness / 2f, cy), cornerRadius), radius = thickness / 2f, center = Offset(cx - thickness / 2f, cy))
        val cx2 = verticalOffset + barHeight / 2f
        // The bottom-left circle mirrors the first. Subtracting half of barHeight puts its bottom
        // edge at height + bottomInset, and its brush radius comes from alpha rather than
        // barHeight.
        val cy2 = `$this$Canvas`.size.height + bottomInset - barHeight / 2f
        `$this$Canvas`.drawCircle(Brush.radialGradient(accentStops, Offset(cx2, cy2), alpha), radius = barHeight / 2f, center = Offset(cx2, cy2))
        return Unit
    }
}
