/*
 * Draws a dBm chart into a DrawScope: horizontal grid lines every 10 dBm, then the newest 30
 * readings as a smoothed curve over a gradient fill. Each point uses the animated value at the
 * same index when one exists and is clamped to -100..-30 dBm. visibleFraction keeps only a leading
 * share of the points.
 */
package app.detector.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import app.theme.ThemeColors

internal class ChartCurveRenderer(
    private val points: List<Int>,
    private val visibleFraction: Float,
    private val animatedValues: List<Animatable<Float, AnimationVector1D>>
) : Function1<DrawScope, Unit> {

    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            val w = size.width
            val h = size.height
            // Values are plotted on a -100..-30 dBm scale
            val minDbm = -100f
            val maxDbm = -30f
            val range = maxDbm - minDbm

            // Grid lines
            for (db in listOf(-30, -40, -50, -60, -70, -80, -90, -100)) {
                // Maps dBm to y with -30 at the top and -100 at the bottom; for example h=200 and
                // -50 gives 200*(1-50/70), about 57.
                val y = h * (1f - (db.toFloat() - minDbm) / range)
                drawLine(
                    color = ThemeColors.GridLine.copy(alpha = 0.15f),
                    strokeWidth = 1f,
                    start = Offset(0f, y),
                    end = Offset(w, y)
                )
            }

            // Grid lines are drawn even when there are too few points for a curve.
            if (points.size < 2) return

            val displayPoints = points.takeLast(30)
            // Past the check above there are at least 2 points; for example 30 points across w=290
            // give xStep=10.
            val xStep = w / (displayPoints.size - 1).coerceAtLeast(1)

            // Use animated values if available
            val allPoints = displayPoints.mapIndexed { i, dbm ->
                val xPos = xStep * i
                // animatedValues is indexed by position within the 30-point window, not by
                // position within points.
                val animValue = if (i < animatedValues.size) animatedValues[i].value else dbm.toFloat()
                val clampedDbm = animValue.coerceIn(minDbm, maxDbm)
                val yPos = h * (1f - (clampedDbm - minDbm) / range)
                Offset(xPos, yPos)
            }
            // For example 30 points with visibleFraction 0.5 keep the first 15; the floor of 2
            // keeps one segment drawable when the fraction is near 0.
            val packedPoints = allPoints.take(
                (allPoints.size * visibleFraction).toInt().coerceAtLeast(2)
            )

            if (packedPoints.size < 2) return

            // Smooth bezier path
            val curvePath = Path()
            curvePath.moveTo(packedPoints.first().x, packedPoints.first().y)
            for (i in 0 until packedPoints.size - 1) {
                val (p1, p2) = packedPoints[i] to packedPoints[i + 1]
                // Control points sit at one and two thirds of the horizontal gap, at the end
                // points' heights, which gives flat tangents at each point and no vertical
                // overshoot between them.
                val cp1x = p1.x + (p2.x - p1.x) / 3f
                val cp2x = p1.x + (p2.x - p1.x) * 2f / 3f
                curvePath.cubicTo(cp1x, p1.y, cp2x, p2.y, p2.x, p2.y)
            }

            // Fill area
            val fillPath = Path()
            // The fill outline rises from the bottom edge to the first point, follows the same
            // curve, drops to the bottom at the last x, then runs back along the bottom.
            fillPath.moveTo(packedPoints.first().x, h)
            fillPath.lineTo(packedPoints.first().x, packedPoints.first().y)
            for (i in 0 until packedPoints.size - 1) {
                val (p1, p2) = packedPoints[i] to packedPoints[i + 1]
                val cp1x = p1.x + (p2.x - p1.x) / 3f
                val cp2x = p1.x + (p2.x - p1.x) * 2f / 3f
                fillPath.cubicTo(cp1x, p1.y, cp2x, p2.y, p2.x, p2.y)
            }
            fillPath.lineTo(packedPoints.last().x, h)
            fillPath.lineTo(packedPoints.first().x, h)
            fillPath.close()

            // The fill is drawn before the stroke so the curve line stays on top; its gradient
            // spans the full height and fades to transparent at the bottom edge.
            drawPath(
                fillPath,
                brush = Brush.verticalGradient(
                    colors = listOf(
                        ThemeColors.CurveFill.copy(alpha = 0.25f),
                        ThemeColors.CurveFill.copy(alpha = 0.05f),
                        Color.Transparent
                    ),
                    startY = 0f,
                    endY = h
                )
            )

            // Curve stroke
            drawPath(
                curvePath,
                color = ThemeColors.CurveStroke,
                style = Stroke(width = 2.5f, cap = StrokeCap.Round, join = StrokeJoin.Round)
            )
        }
    }
}
