/*
 * Builds stroke-only vector icons on demand and keeps each finished ImageVector in a nullable var,
 * so each getter returns its cached instance after the first read. Every icon uses a 24 by 24
 * viewport at 24 dp. Each icon is drawn as separate stroked paths with width 2 and round caps and
 * joins, and none of them is filled. The object also holds two extension helpers on hb.f_2 that
 * pass indexed reads to other calls, a Long equality helper, and a formatter for a corner radius
 * packed into one Long.
 */
package app.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp
import za.K_2

/**
 * Applies to every member of the object, so the API-level lint check and never-read-assignment
 * warnings are silenced for all of the icon getters and helpers below.
 */
@Suppress("NewApi", "AssignedValueIsNeverRead")

object DeviceIcons {
    /**
     * Reads r0 and c0 of the receiver at the same index and passes both to K_2.G. The result is
     * whatever that call returns, and nothing here checks the index.
     */
    fun hb.f_2.localDeclarationsIn(index: Int): kb.b_2 {
        return K_2.G(r0(index), c0(index))
    }

    /**
     * Reads U at the given index on the receiver and converts it through kb.e_2.d.
     */
    fun hb.f_2.nameAt(index: Int): kb.e_2 {
        return kb.e_2.d(U(index))
    }

    var extraIconCache: ImageVector? = null
    var spareIconCache: ImageVector? = null
    /**
     * Cache for Cpu, null until the first read of Cpu. Because it is a public var, setting it back
     * to null makes the next read rebuild the icon.
     */
    var cpuIcon: ImageVector? = null
    /**
     * A chip representation for processors or device hardware.
     */
    val Cpu: ImageVector get() {
        // Returns the cached icon when present, so the paths below are built only once.
        cpuIcon?.let { return it }
        // Viewport and default size are both 24, so one path unit maps to one dp at the default
        // size.
        val iconBuilder = ImageVector.Builder(
            name = "Cpu",
            defaultWidth = 24.0f.dp,
            defaultHeight = 24.0f.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f
        )
        // Outer body is a square from 4 to 20 on both axes with corner radius 2. Its straight
        // edges run from 6 to 18, and each arc covers the last 2 units to a corner.
        iconBuilder.addPath(
            pathData = PathBuilder().apply {
                moveTo(6.0f, 4.0f)
                horizontalLineTo(18.0f)
                // isPositiveArc true with radius 2 turns each corner clockwise in the y-down
                // viewport. The outline therefore goes top edge, right, bottom, left and ends back
                // at (6, 4).
                arcTo(2.0f, 2.0f, 0.0f, false, true, 20.0f, 6.0f)
                verticalLineTo(18.0f)
                arcTo(2.0f, 2.0f, 0.0f, false, true, 18.0f, 20.0f)
                horizontalLineTo(6.0f)
                arcTo(2.0f, 2.0f, 0.0f, false, true, 4.0f, 18.0f)
                verticalLineTo(6.0f)
                arcTo(2.0f, 2.0f, 0.0f, false, true, 6.0f, 4.0f)
                // close() joins the last arc to the start, so the outline has no cap at (6, 4).
                close()
            }.nodes,
            stroke = SolidColor(Color(4278190080L)),
            strokeLineWidth = 2.0f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round
        )
        // Inner square runs from 9 to 15 with corner radius 1, in the same clockwise order as the
        // outer body. Its straight edges run from 10 to 14.
        iconBuilder.addPath(
            pathData = PathBuilder().apply {
                moveTo(10.0f, 9.0f)
                horizontalLineTo(14.0f)
                arcTo(1.0f, 1.0f, 0.0f, false, true, 15.0f, 10.0f)
                verticalLineTo(14.0f)
                arcTo(1.0f, 1.0f, 0.0f, false, true, 14.0f, 15.0f)
                horizontalLineTo(10.0f)
                arcTo(1.0f, 1.0f, 0.0f, false, true, 9.0f, 14.0f)
                verticalLineTo(10.0f)
                arcTo(1.0f, 1.0f, 0.0f, false, true, 10.0f, 9.0f)
                close()
            }.nodes,
            stroke = SolidColor(Color(4278190080L)),
            strokeLineWidth = 2.0f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round
        )
        // Each pin is a separate two-node path, and the capacity 32 only presizes the list. Each
        // pin is 2 units long and runs from the viewport edge to the body edge.
        iconBuilder.addPath(
            pathData = kotlin.collections.ArrayList<PathNode>(32).apply {
                add(PathNode.MoveTo(15.0f, 2.0f))
                // This is relative to the MoveTo point, so the pin ends at (15, 4), exactly on the
                // top edge of the body.
                add(PathNode.RelativeVerticalTo(2.0f))
            },
            stroke = SolidColor(Color(4278190080L)),
            strokeLineWidth = 2.0f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round
        )
        // Bottom pin at x 15 runs from y 20, the body's bottom edge, to 22.
        iconBuilder.addPath(
            pathData = kotlin.collections.ArrayList<PathNode>(32).apply {
                add(PathNode.MoveTo(15.0f, 20.0f))
                add(PathNode.RelativeVerticalTo(2.0f))
            },
            stroke = SolidColor(Color(4278190080L)),
            strokeLineWidth = 2.0f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round
        )
        // Side pins run horizontally. The left ones go from x 2 to 4 at y 15 and y 9, and the
        // right ones from 20 to 22, using the same two rows as the top and bottom pins use for
        // columns.
        iconBuilder.addPath(
            pathData = kotlin.collections.ArrayList<PathNode>(32).apply {
                add(PathNode.MoveTo(2.0f, 15.0f))
                add(PathNode.RelativeHorizontalTo(2.0f))
            },
            stroke = SolidColor(Color(4278190080L)),
            strokeLineWidth = 2.0f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round
        )
        iconBuilder.addPath(
            pathData = kotlin.collections.ArrayList<PathNode>(32).apply {
                add(PathNode.MoveTo(2.0f, 9.0f))
                add(PathNode.RelativeHorizontalTo(2.0f))
            },
            stroke = SolidColor(Color(4278190080L)),
            strokeLineWidth = 2.0f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round
        )
        iconBuilder.addPath(
            pathData = kotlin.collections.ArrayList<PathNode>(32).apply {
                add(PathNode.MoveTo(20.0f, 15.0f))
                add(PathNode.RelativeHorizontalTo(2.0f))
            },
            stroke = SolidColor(Color(4278190080L)),
            strokeLineWidth = 2.0f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round
        )
        iconBuilder.addPath(
            pathData = kotlin.collections.ArrayList<PathNode>(32).apply {
                add(PathNode.MoveTo(20.0f, 9.0f))
                add(PathNode.RelativeHorizontalTo(2.0f))
            },
            stroke = SolidColor(Color(4278190080L)),
            strokeLineWidth = 2.0f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round
        )
        // Second top pin at x 9, mirroring the one at x 15 around the centre line x 12.
        iconBuilder.addPath(
            pathData = kotlin.collections.ArrayList<PathNode>(32).apply {
                add(PathNode.MoveTo(9.0f, 2.0f))
                add(PathNode.RelativeVerticalTo(2.0f))
            },
            stroke = SolidColor(Color(4278190080L)),
            strokeLineWidth = 2.0f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round
        )
        iconBuilder.addPath(
            pathData = kotlin.collections.ArrayList<PathNode>(32).apply {
                add(PathNode.MoveTo(9.0f, 20.0f))
                add(PathNode.RelativeVerticalTo(2.0f))
            },
            stroke = SolidColor(Color(4278190080L)),
            strokeLineWidth = 2.0f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round
        )
        // also stores the built vector before returning it, so this first caller and every later
        // one share the same instance.
        return iconBuilder.build().also { cpuIcon = it }
    }

    var radarIcon: ImageVector? = null
    /**
     * A radar target display.
     */
    val Radar: ImageVector get() {
        // Same lazy pattern as Cpu: a non-null radarIcon skips the build.
        radarIcon?.let { return it }
        val iconBuilder = ImageVector.Builder(
            name = "Radar",
            defaultWidth = 24.0f.dp,
            defaultHeight = 24.0f.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f
        )
        // The outer ring pieces all lie on a circle of radius 10 centred at (12, 12). The point
        // (19.07, 4.93) is 7.07 right of and above centre, which is 10 away. This small arc runs
        // counter-clockwise over the top to (6.99, 3.34).
        iconBuilder.addPath(
            pathData = kotlin.collections.ArrayList<PathNode>(32).apply {
                add(PathNode.MoveTo(19.07f, 4.93f))
                add(PathNode.ArcTo(10.0f, 10.0f, 0.0f, isMoreThanHalf = false, isPositiveArc = false, 6.99f, 3.34f))
            },
            stroke = SolidColor(Color(4278190080L)),
            strokeLineWidth = 2.0f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round
        )
        // A 0.01-long stroke with round caps and width 2 renders as a dot about 2 units across at
        // (4, 6).
        iconBuilder.addPath(
            pathData = kotlin.collections.ArrayList<PathNode>(32).apply {
                add(PathNode.MoveTo(4.0f, 6.0f))
                add(PathNode.RelativeHorizontalTo(0.01f))
            },
            stroke = SolidColor(Color(4278190080L)),
            strokeLineWidth = 2.0f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round
        )
        iconBuilder.addPath(
            pathData = kotlin.collections.ArrayList<PathNode>(32).apply {
                add(PathNode.MoveTo(2.29f, 9.62f))
                // isMoreThanHalf true takes the long way round the radius-10 circle. It runs from
                // the left side at (2.29, 9.62), through the bottom, to (21.31, 8.35) on the
                // right.
                add(PathNode.ArcTo(10.0f, 10.0f, 0.0f, isMoreThanHalf = true, isPositiveArc = false, 21.31f, 8.35f))
            },
            stroke = SolidColor(Color(4278190080L)),
            strokeLineWidth = 2.0f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round
        )
        // The middle ring pieces lie on a radius-6 circle around (12, 12). The point (16.24, 7.76)
        // is 4.24 right of and above centre, which gives 6.
        iconBuilder.addPath(
            pathData = kotlin.collections.ArrayList<PathNode>(32).apply {
                add(PathNode.MoveTo(16.24f, 7.76f))
                add(PathNode.ArcTo(6.0f, 6.0f, 0.0f, isMoreThanHalf = true, isPositiveArc = false, 8.23f, 16.67f))
            },
            stroke = SolidColor(Color(4278190080L)),
            strokeLineWidth = 2.0f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round
        )
        iconBuilder.addPath(
            pathData = kotlin.collections.ArrayList<PathNode>(32).apply {
                // Dot at (12, 18), the bottom of the radius-6 circle, placed in the gap between
                // the two middle arcs.
                add(PathNode.MoveTo(12.0f, 18.0f))
                add(PathNode.RelativeHorizontalTo(0.01f))
            },
            stroke = SolidColor(Color(4278190080L)),
            strokeLineWidth = 2.0f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round
        )
        iconBuilder.addPath(
            pathData = kotlin.collections.ArrayList<PathNode>(32).apply {
                add(PathNode.MoveTo(17.99f, 11.66f))
                add(PathNode.ArcTo(6.0f, 6.0f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 15.77f, 16.67f))
            },
            stroke = SolidColor(Color(4278190080L)),
            strokeLineWidth = 2.0f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round
        )
        // Centre ring of radius 2, drawn as three clockwise arcs via (12, 14) and (10, 12). The
        // last arc spans the full diameter from (10, 12) back to (14, 12), so it is an exact half
        // circle.
        iconBuilder.addPath(
            pathData = kotlin.collections.ArrayList<PathNode>(32).apply {
                add(PathNode.MoveTo(14.0f, 12.0f))
                add(PathNode.ArcTo(2.0f, 2.0f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 12.0f, 14.0f))
                add(PathNode.ArcTo(2.0f, 2.0f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 10.0f, 12.0f))
                add(PathNode.ArcTo(2.0f, 2.0f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 14.0f, 12.0f))
                add(PathNode.Close)
            },
            stroke = SolidColor(Color(4278190080L)),
            strokeLineWidth = 2.0f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round
        )
        iconBuilder.addPath(
            pathData = kotlin.collections.ArrayList<PathNode>(32).apply {
                add(PathNode.MoveTo(13.41f, 10.59f))
                // Sweep line. It starts 1.41 along each axis from centre, which is on the radius-2
                // ring, and ends at (19.07, 4.93), where the outer arc starts.
                add(PathNode.RelativeLineTo(5.66f, -5.66f))
            },
            stroke = SolidColor(Color(4278190080L)),
            strokeLineWidth = 2.0f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round
        )
        return iconBuilder.build().also { radarIcon = it }
    }

    var botIcon: ImageVector? = null
    /**
     * Both parameters are primitive Long, so == compares their values.
     */
    fun areLongsEqual(left: Long, right: Long): Boolean {
        return left == right
    }

    /**
     * An icon symbolizing a bot.
     */
    val Bot: ImageVector get() {
        // Lazy build and cache, same as the other icon getters.
        botIcon?.let { return it }
        val iconBuilder = ImageVector.Builder(
            name = "Bot",
            defaultWidth = 24.0f.dp,
            defaultHeight = 24.0f.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f
        )
        iconBuilder.addPath(
            pathData = kotlin.collections.ArrayList<PathNode>(32).apply {
                // Antenna. VerticalTo and HorizontalTo take absolute coordinates, so the stroke
                // goes up from (12, 8) to (12, 4), then left to (8, 4).
                add(PathNode.MoveTo(12.0f, 8.0f))
                add(PathNode.VerticalTo(4.0f))
                add(PathNode.HorizontalTo(8.0f))
            },
            stroke = SolidColor(Color(4278190080L)),
            strokeLineWidth = 2.0f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round
        )
        // Head is a rounded rectangle from (4, 8) to (20, 20) with corner radius 2. Its top edge
        // at y 8 is where the antenna starts.
        iconBuilder.addPath(
            pathData = PathBuilder().apply {
                moveTo(6.0f, 8.0f)
                horizontalLineTo(18.0f)
                arcTo(2.0f, 2.0f, 0.0f, false, true, 20.0f, 10.0f)
                verticalLineTo(18.0f)
                arcTo(2.0f, 2.0f, 0.0f, false, true, 18.0f, 20.0f)
                horizontalLineTo(6.0f)
                arcTo(2.0f, 2.0f, 0.0f, false, true, 4.0f, 18.0f)
                verticalLineTo(10.0f)
                arcTo(2.0f, 2.0f, 0.0f, false, true, 6.0f, 8.0f)
                close()
            }.nodes,
            stroke = SolidColor(Color(4278190080L)),
            strokeLineWidth = 2.0f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round
        )
        // Ears at y 14, one on each side, each 2 units long from the viewport edge to the head
        // edge.
        iconBuilder.addPath(
            pathData = kotlin.collections.ArrayList<PathNode>(32).apply {
                add(PathNode.MoveTo(2.0f, 14.0f))
                add(PathNode.RelativeHorizontalTo(2.0f))
            },
            stroke = SolidColor(Color(4278190080L)),
            strokeLineWidth = 2.0f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round
        )
        iconBuilder.addPath(
            pathData = kotlin.collections.ArrayList<PathNode>(32).apply {
                add(PathNode.MoveTo(20.0f, 14.0f))
                add(PathNode.RelativeHorizontalTo(2.0f))
            },
            stroke = SolidColor(Color(4278190080L)),
            strokeLineWidth = 2.0f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round
        )
        // Eyes are vertical strokes from y 13 to 15 at x 15 and x 9, symmetric about x 12.
        iconBuilder.addPath(
            pathData = kotlin.collections.ArrayList<PathNode>(32).apply {
                add(PathNode.MoveTo(15.0f, 13.0f))
                add(PathNode.RelativeVerticalTo(2.0f))
            },
            stroke = SolidColor(Color(4278190080L)),
            strokeLineWidth = 2.0f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round
        )
        iconBuilder.addPath(
            pathData = kotlin.collections.ArrayList<PathNode>(32).apply {
                add(PathNode.MoveTo(9.0f, 13.0f))
                add(PathNode.RelativeVerticalTo(2.0f))
            },
            stroke = SolidColor(Color(4278190080L)),
            strokeLineWidth = 2.0f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round
        )
        return iconBuilder.build().also { botIcon = it }
    }

    var wifiIcon: ImageVector? = null
    /**
     * Wireless connectivity signal.
     */
    val Wifi: ImageVector get() {
        // Lazy build and cache, same as the other icon getters.
        wifiIcon?.let { return it }
        val iconBuilder = ImageVector.Builder(
            name = "Wifi",
            defaultWidth = 24.0f.dp,
            defaultHeight = 24.0f.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f
        )
        iconBuilder.addPath(
            pathData = kotlin.collections.ArrayList<PathNode>(32).apply {
                // Dot at the bottom centre, below the three arcs that fan out above it.
                add(PathNode.MoveTo(12.0f, 20.0f))
                add(PathNode.RelativeHorizontalTo(0.01f))
            },
            stroke = SolidColor(Color(4278190080L)),
            strokeLineWidth = 2.0f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round
        )
        iconBuilder.addPath(
            pathData = kotlin.collections.ArrayList<PathNode>(32).apply {
                add(PathNode.MoveTo(2.0f, 8.82f))
                // The relative endpoint (20, 0) ends the arc at (22, 8.82). A radius of 15 over a
                // 20-wide chord with isMoreThanHalf false gives a shallow arc, and isPositiveArc
                // true bows it upward.
                add(PathNode.RelativeArcTo(15.0f, 15.0f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 20.0f, 0.0f))
            },
            stroke = SolidColor(Color(4278190080L)),
            strokeLineWidth = 2.0f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round
        )
        iconBuilder.addPath(
            pathData = kotlin.collections.ArrayList<PathNode>(32).apply {
                add(PathNode.MoveTo(5.0f, 12.859f))
                // Middle arc is 14 wide, from x 5 to 19, with radius 10.
                add(PathNode.RelativeArcTo(10.0f, 10.0f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 14.0f, 0.0f))
            },
            stroke = SolidColor(Color(4278190080L)),
            strokeLineWidth = 2.0f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round
        )
        iconBuilder.addPath(
            pathData = kotlin.collections.ArrayList<PathNode>(32).apply {
                add(PathNode.MoveTo(8.5f, 16.429f))
                // Inner arc is 7 wide, from x 8.5 to 15.5, with radius 5. All three arcs are
                // centred on x 12, like the dot.
                add(PathNode.RelativeArcTo(5.0f, 5.0f, 0.0f, isMoreThanHalf = false, isPositiveArc = true, 7.0f, 0.0f))
            },
            stroke = SolidColor(Color(4278190080L)),
            strokeLineWidth = 2.0f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round
        )
        return iconBuilder.build().also { wifiIcon = it }
    }

    /**
     * Describes a packed corner radius: the x radius sits in the high 32 bits,
     * the y radius in the low 32 bits, both as float bits.
     */
    fun cornerRadiusToString(packedRadius: Long): String {
        // shr is arithmetic, but toInt keeps only the low 32 bits, so sign extension from the top
        // bit does not reach xBits.
        val xBits = (packedRadius shr 32).toInt()
        val x = Float.fromBits(xBits)
        // The mask keeps the low 32 bits. toInt then reinterprets them as the y float's bit
        // pattern, including a set top bit.
        val yBits = (packedRadius and 0xffffffffL).toInt()
        // Compares as floats, not as bits. 0.0 and -0.0 count as equal and give the circular form,
        // while a NaN x never equals y and so always gives the elliptical form. For x 2f and y 1f,
        // the second branch is used with both values formatted.
        if (x == Float.fromBits(yBits)) {
            return "CornerRadius.circular(" + FloatFormat.format(Float.fromBits(xBits)) + ")"
        }
        return "CornerRadius.elliptical(" + FloatFormat.format(Float.fromBits(xBits)) + ", " +
            FloatFormat.format(Float.fromBits(yBits)) + ")"
    }
}
