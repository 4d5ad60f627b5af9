/*
 * Renders a canvas drawing in one of two modes. In wheel mode every sector's fill, glow, outline
 * and labels are drawn inside one rotation about the centre, so the whole wheel turns as a unit.
 * In ring mode a full background track is drawn first. Coloured segments are then laid over it
 * clockwise from twelve o'clock, each sized as its share of total. Items are cast to the type each
 * mode expects, so a list of the wrong type fails at the cast.
 */
package app.premium

import android.graphics.BlurMaskFilter
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.unit.dp
import app.storage.ui.StorageSegment
import kotlin.math.cos
import kotlin.math.sin
import theme.ThemeColors

/**
 * Canvas draw block used for two drawings:
 * kind 0 draws the prize wheel from [WheelItem]s, rotated by [total] degrees;
 * any other kind draws a ring of [StorageSegment]s whose amounts add up to [total].
 */
class WheelCanvas(
    val items: List<*>,
    val total: Float,
    val kind: Int,
) : Function1<DrawScope, Unit> {
    override fun invoke(scope: DrawScope) {
        with(scope) {
            when (kind) {
                0 -> {
                    // Sectors are equal: with 6 items each spans 60 degrees. An empty list gives
                    // an infinite sweep, but the loop below then draws nothing.
                    val sectorSweep = 360f / items.size

                    // The radius comes from the shorter side, so the wheel fits inside a
                    // non-square canvas.
                    val wheelRadius = size.minDimension / 2
                    val center = Offset(size.width / 2, size.height / 2)

                    // The native-canvas calls below draw on the same canvas whose transform this
                    // rotate changes, so the glow and the labels turn with the fills.
                    rotate(total, center) {
                        // Sectors
                        items.forEachIndexed { i, entry ->
                            val item = entry as WheelItem
                            // Angles follow Compose: 0 is three o'clock and positive runs
                            // clockwise. Item 2 of 6 therefore covers 120 to 180 degrees before
                            // the wheel rotation.
                            val startAngle = i * sectorSweep

                            // Sector Fill
                            drawArc(
                                color = item.color,
                                startAngle = startAngle,
                                sweepAngle = sectorSweep,
                                useCenter = true,
                                topLeft = Offset(center.x - wheelRadius, center.y - wheelRadius),
                                size = Size(wheelRadius * 2, wheelRadius * 2),
                            )

                            // Sector glow, drawn with a blurred native paint
                            val glowColor = WheelPalette.glow
                            // BlurMaskFilter belongs to the platform Paint, so the glow is built
                            // as an android.graphics.Paint and drawn through the native canvas
                            // rather than through DrawScope.
                            val glow =
                                Paint().apply {
                                    // Compose channels are floats in 0..1, scaled here to 0..255
                                    // ints. Alpha is fixed at 255, so any transparency in the
                                    // palette's glow colour is dropped.
                                    setColor(
                                        Color.argb(
                                            255,
                                            (255 * glowColor.red).toInt(),
                                            (255 * glowColor.green).toInt(),
                                            (255 * glowColor.blue).toInt(),
                                        ),
                                    )
                                    style = Paint.Style.STROKE
                                    strokeWidth = 3.dp.toPx()
                                    // A blur radius of 20 px spreads the 3 dp stroke into a soft
                                    // halo.
                                    maskFilter = BlurMaskFilter(20f, BlurMaskFilter.Blur.NORMAL)
                                }
                            // With useCenter set to true the path includes both radii, so the glow
                            // outlines the whole wedge and not just the rim.
                            drawContext.canvas.nativeCanvas.drawArc(
                                RectF(
                                    center.x - wheelRadius,
                                    center.y - wheelRadius,
                                    center.x + wheelRadius,
                                    center.y + wheelRadius,
                                ),
                                startAngle,
                                sectorSweep,
                                true,
                                glow,
                            )

                            // A sharp 1 dp outline at alpha 0.5 is drawn over the blurred one so
                            // each wedge keeps a crisp edge.
                            drawArc(
                                color = glowColor.copy(alpha = 0.5f),
                                startAngle = startAngle,
                                sweepAngle = sectorSweep,
                                useCenter = true,

                                topLeft = Offset(center.x - wheelRadius, center.y - wheelRadius),
                                size = Size(wheelRadius * 2, wheelRadius * 2),
                                style = Stroke(width = 1.dp.toPx()),
                            )

                            // Labels, placed at 65% of the radius in the middle of the sector
                            val labelAngle = sectorSweep / 2f + startAngle
                            // With 6 items, item 2 has labelAngle 150. At radius 100 its label
                            // point lies 65 units out, about (-56.3, 32.5) from the centre.
                            val radians = Math.toRadians(labelAngle.toDouble())
                            val labelRadius = 0.65f * wheelRadius
                            val labelX = cos(radians).toFloat() * labelRadius + center.x
                            val labelY = labelRadius * sin(radians).toFloat() + center.y

                            // Text sizes 44 and 30 are raw pixels, not dp, so labels do not scale
                            // with screen density.
                            val textPaint =
                                Paint().apply {
                                    textSize = 44f
                                    // Unlike the glow, this conversion keeps the item's text
                                    // alpha.
                                    setColor(
                                        Color.argb(
                                            (255 * item.textColor.alpha).toInt(),
                                            (255 * item.textColor.red).toInt(),
                                            (255 * item.textColor.green).toInt(),
                                            (255 * item.textColor.blue).toInt(),
                                        ),
                                    )
                                    textAlign = Paint.Align.CENTER
                                    typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                                    // A black shadow at alpha 50 with no offset gives a faint halo
                                    // that helps the text stand out on bright fills.
                                    setShadowLayer(4f, 0f, 0f, Color.argb(50, 0, 0, 0))
                                }

                            val subPaint =
                                Paint().apply {
                                    textSize = 30f
                                    setColor(
                                        Color.argb(
                                            (255 * item.textColor.alpha).toInt(),
                                            (255 * item.textColor.red).toInt(),
                                            (255 * item.textColor.green).toInt(),
                                            (255 * item.textColor.blue).toInt(),
                                        ),
                                    )
                                    textAlign = Paint.Align.CENTER
                                    typeface = Typeface.DEFAULT_BOLD
                                }

                            // save and restore bracket the per-label rotation so it does not carry
                            // into the next sector, while the outer wheel rotation stays in
                            // effect.
                            drawContext.canvas.nativeCanvas.save()
                            // Turning by labelAngle + 90 lays the baseline along the tangent, with
                            // the tops of the letters pointing away from the centre.
                            drawContext.canvas.nativeCanvas
                                .rotate(
                                    labelAngle + 90f,
                                    labelX,
                                    labelY,
                                )
                            // These offsets apply in the rotated frame. The -10 moves the label 10
                            // px toward the rim, and the sub-label at +35 sits nearer the centre.
                            drawContext.canvas.nativeCanvas
                                .drawText(
                                    item.label,
                                    labelX,
                                    labelY - 10f,
                                    textPaint,
                                )
                            // An empty sub-label is not drawn, so such items show a single line.
                            if (item.subLabel.isNotEmpty()) {
                                drawContext.canvas.nativeCanvas
                                    .drawText(
                                        item.subLabel,
                                        labelX,
                                        labelY + 35f,
                                        subPaint,
                                    )
                            }
                            drawContext.canvas.nativeCanvas.restore()
                        }
                    }
                }
                else -> {
                    // A stroke is centred on its path, so shrinking the oval by the width and
                    // shifting it by half keeps the whole 14 dp band inside the canvas.
                    val strokeWidth = 14.dp.toPx()
                    val arcSize = Size(size.width - strokeWidth, size.height - strokeWidth)
                    val topLeft = Offset(strokeWidth / 2, strokeWidth / 2)

                    // Background track
                    drawArc(
                        color = ThemeColors.track,
                        startAngle = -90f,
                        sweepAngle = 360f,
                        useCenter = false,
                        topLeft = topLeft,
                        size = arcSize,
                        style = Stroke(width = strokeWidth, cap = StrokeCap.Butt),
                    )

                    // -90 is twelve o'clock. startAngle advances by each segment's full share even
                    // when that segment is skipped, so later segments keep their true positions.
                    var startAngle = -90f
                    for (entry in items) {
                        val segment = entry as StorageSegment
                        // For example, with total 100 and amount 25 the sweep is 90 degrees. It is
                        // drawn as 88 degrees from -90, and the next segment starts at 0.
                        val sweep = segment.amount / total * 360f
                        // Tiny segments are skipped; the others leave a 2 degree gap
                        if (sweep > 0.5f) {
                            // Sweeps between 0.5 and 2.5 would go to zero or below after the gap
                            // is taken off, so they are drawn at 0.5 degrees; a sweep of 1.5
                            // becomes 0.5.
                            drawArc(
                                color = segment.color,
                                startAngle = startAngle,
                                sweepAngle = (sweep - 2f).coerceAtLeast(0.5f),
                                useCenter = false,
                                topLeft = topLeft,
                                size = arcSize,
                                style = Stroke(width = strokeWidth, cap = StrokeCap.Butt),
                            )
                        }
                        startAngle += sweep
                    }
                }
            }
        }
    }
}
