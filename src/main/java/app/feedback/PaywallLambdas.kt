/*
 * Maps a fixed integer to one of many small, unrelated callbacks behind the single BooleanCallback
 * entry point. Each branch casts its argument to the type it needs and then does one of the
 * following: it returns a value, draws decorations onto a DrawScope, configures a graphics layer,
 * builds an error view or formats text. The only state is kind, which is set at construction, so
 * each instance always runs the same branch. Callers must pass the argument type that the chosen
 * branch expects, and must read the result as that branch's type.
 */
package app.feedback

import animation.AnalyticsManager
import animation.AnimationSpecs
import app.devices.ui.DeviceUiModel
import app.sorting.ErrorResult
import app.sorting.applyRole
import app.support.SupportChatMessage
import callbacks.BooleanCallback
import chat.ChatFailure
import chat.ChatRepository
import com.adapty.models.AdaptyPaywallProduct
import drawing.drawArc
import drawing.drawCircle
import drawing.drawCircleBrush
import drawing.drawPath
import drawscope.DrawScope
import drawscope.Offset
import drawscope.Stroke
import graphics.Brush
import graphics.Color
import graphics.GraphicsLayerImpl
import graphics.GraphicsLayerScope
import graphics.PathBuilders
import graphics.TransformOrigin
import items.Items
import kotlin.math.cos
import kotlin.math.sin
import maps.MapView
import navigation.NavigationUtils
import palette.Palette
import results.Outcome
import shapes.Dimens
import spans.LinkSpan
import spans.TextRange
import spans.TextSpan
import text.StringHelper
import theme.ThemeColors

/**
 * Branches exist for kinds 0 to 28, and any other value falls into the final TextRange branch.
 */
class PaywallLambdas(@JvmField val kind: Int) : BooleanCallback {
    /**
     * Every cast here is unchecked, so a mismatched argument throws ClassCastException. The return
     * type varies by branch: a transition, a View, a String, a Boolean, an iterator, a Long, or
     * Unit for the drawing branches.
     */
    override fun invoke(p0: Any?): Any? = when (kind) {
        // The cast only asserts the argument type. Kinds 0 and 1 both return the same enter and
        // exit specs combined with togetherWith.
        0 -> {
            (p0 as AnalyticsManager)
            NavigationUtils.togetherWith(AnimationSpecs.enter(), AnimationSpecs.exit())
        }

        1 -> {
            (p0 as AnalyticsManager)
            NavigationUtils.togetherWith(AnimationSpecs.enter(), AnimationSpecs.exit())
        }

        // Only checks that the argument is a MapView and does nothing else.
        2 -> {
            (p0 as MapView)
            Unit
        }

        // Builds a full-size opaque black container with centred white 16-unit text. The 0xFF...
        // literals need toInt because they exceed Int's signed range.
        3 -> {
            val context = p0 as android.content.Context
            android.widget.FrameLayout(context).apply {
                setBackgroundColor(0xFF000000.toInt())
                addView(
                    android.widget.TextView(context).apply {
                        text = context.getString(R.string.error_occurred)
                        setTextColor(0xFFFFFFFF.toInt())
                        textSize = 16f
                        gravity = android.view.Gravity.CENTER
                    },
                    android.widget.FrameLayout.LayoutParams(
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
            }
        }

        4 -> {
            val msg = p0 as SupportChatMessage
            msg.messageId
        }

        5 -> {
            val scope = p0 as DrawScope
            val canvasWidth = scope.size.width
            val canvasHeight = scope.size.height
            // Places the glow centre outside the top-right corner. For a 1000×500 canvas, this
            // gives centre (1100, -100), so only part of the 600-unit radius gradient shows.
            val centerX = canvasWidth + canvasWidth * 0.1f
            val centerY = -canvasHeight * 0.2f
            scope.drawCircleBrush(
                brush = Brush.radialGradient(
                    colors = listOf(
                        Color.withAlpha(0.1f, ThemeColors.accent),
                        Color.transparent
                    ),
                    center = Offset(centerX.toFloat(), centerY.toFloat()),
                    radius = scope.toPx(600f)
                ),
                radius = scope.toPx(600f),
                center = Offset(centerX.toFloat(), centerY.toFloat())
            )
            // The second glow sits below the bottom-left corner. For the same 1000×500 canvas, its
            // centre is (-100, 600).
            val leftX = -canvasWidth * 0.1f
            val bottomY = canvasHeight + canvasHeight * 0.2f
            scope.drawCircleBrush(
                brush = Brush.radialGradient(
                    colors = listOf(
                        Color.withAlpha(0.1f, ThemeColors.secondary),
                        Color.transparent
                    ),
                    center = Offset(leftX.toFloat(), bottomY.toFloat()),
                    radius = scope.toPx(500f)
                ),
                radius = scope.toPx(500f),
                center = Offset(leftX.toFloat(), bottomY.toFloat())
            )
        }

        6 -> {
            val msg = p0 as SupportChatMessage
            msg.isTyping
        }

        7 -> {
            (p0 as Items).iterator()
        }

        // True only when the argument is null.
        8 -> p0 == null

        9 -> {
            val details = p0 as String
            // Blank text is padded to at least two spaces, other text gets a two-space prefix
            if (StringHelper.isBlankOrEmpty(details)) {
                // Examples: "" and " " both become "  ", while a longer blank string is returned
                // unchanged. Non-blank "abc" becomes "  abc".
                if (details.length < 2) "  " else details
            } else {
                "  " + details
            }
        }

        10 -> {
            val d = p0 as DrawScope
            // Draws three stroked rings with fading alpha. The second and third rings use radii of
            // 0.7 and 0.45 of half the smaller side, so a 200-unit square gives radii 70 and 45.
            val px2 = d.toPx(2f)
            d.drawCircle(
                color = Color.withAlpha(0.25f, ThemeColors.accent),
                style = Stroke(width = px2)
            )
            d.drawCircle(
                color = Color.withAlpha(0.18f, ThemeColors.accent),
                radius = d.size.minDimension / 2f * 0.7f,
                style = Stroke(width = px2)
            )
            d.drawCircle(
                color = Color.withAlpha(0.12f, ThemeColors.accent),
                radius = d.size.minDimension / 2f * 0.45f,
                style = Stroke(width = px2)
            )
        }

        11 -> {
            val d = p0 as DrawScope
            // Draws a filled 70-degree wedge starting at -90 degrees. Because useCenter is true,
            // the wedge joins the arc's ends to the centre.
            d.drawArc(
                color = Color.withAlpha(0.65f, ThemeColors.highlight),
                startAngle = -90f,
                sweepAngle = 70f,
                useCenter = true,
                size = d.size
            )
        }

        // Uses a safe cast, so a null argument or an Outcome of another subtype yields null
        // instead of throwing. The same applies to kind 13.
        12 -> (p0 as Outcome?) as? ChatRepository
        13 -> (p0 as Outcome?) as? ChatFailure
        14 -> {
            ((p0 as GraphicsLayerScope) as GraphicsLayerImpl).apply {
                shadowElevation = graphicsDensity.density * 40
                shape = Dimens.cornerRadius
                clip = false
                transformOrigin = TransformOrigin(50f, 50f, 3)
            }
            Unit
        }

        15 -> {
            val d = (p0 as GraphicsLayerScope) as GraphicsLayerImpl
            // Sets only the origin and the 0.8 alpha, and leaves the other layer properties as
            // they were.
            d.transformOrigin = TransformOrigin(20f, 20f, 3)
            d.alpha = 0.8f
            Unit
        }

        16 -> {
            val d = p0 as DrawScope
            val radius = d.size.minDimension / 2
            // Places 12 dots 30 degrees apart, with angles converted to radians. For i = 3 the
            // angle is π/2, so cos is 0 and sin is 1, which puts the dot at (center.x, center.y +
            // radius). Each dot is centred on the edge, so part of it extends past the bounds.
            for (i in 0 until 12) {
                val angle = (360f / 12 * i) * (Math.PI / 180)
                val x = d.center.x + cos(angle).toFloat() * radius
                val y = d.center.y + sin(angle).toFloat() * radius
                d.drawCircle(color = Palette.grayColor, radius = d.toPx(8f), center = Offset(x, y))
            }
        }

        17 -> {
            val d = p0 as DrawScope
            val px = d.toPx(4f)
            d.drawCircle(color = Color.withAlpha(0.2f, Color.white), style = Stroke(width = px))

            val radius = d.size.minDimension / 2
            for (i in 0 until 12) {
                val angle = (360f / 12 * i) * (Math.PI / 180)
                val x = d.center.x + cos(angle).toFloat() * radius
                val y = d.center.y + sin(angle).toFloat() * radius
                // Alternates dots between opaque white at even indices and half-alpha white at odd
                // indices.
                val color = if (i % 2 == 0) Color.white else Color.withAlpha(0.5f, Color.white)
                d.drawCircle(color = color, radius = d.toPx(4f), center = Offset(x, y))
            }
        }
        18 -> {
            val d = p0 as DrawScope
            // Creates a triangle whose apex is at the bottom centre and whose base lies along the
            // top edge. For a 20×10 size, the points are (10,10), (0,0) and (20,0).
            val path = PathBuilders.create().apply {
                moveTo(d.size.width / 2, d.size.height)
                lineTo(0f, 0f)
                lineTo(d.size.width, 0f)
                close()
            }
            d.drawPath(path = path, color = Color.white)
        }

        19 -> {
            (p0 as ErrorResult).applyRole(0)
            Unit
        }

        // Kinds 20 and 21 prefix the same bullet and a space.
        20 -> {
            val p = p0 as String
            "• $p"
        }

        21 -> {
            val p = p0 as String
            "• $p"
        }

        22 -> {
            val b = p0 as Byte
            // Produces two lowercase hex digits, and the formatter treats negative bytes as
            // unsigned. For example, 10 becomes "0a" and -1 becomes "ff".
            java.lang.String.format("%02x", java.lang.Byte.valueOf(b))
        }

        // Ignores the argument and always returns 50.
        23 -> 50L

        24 -> {
            val ui = p0 as DeviceUiModel
            ui.id
        }

        // Does the same as kind 10 but uses the tertiary colour. Kind 26 likewise mirrors kind 11.
        25 -> {
            val d = p0 as DrawScope
            val px2 = d.toPx(2f)
            d.drawCircle(
                color = Color.withAlpha(0.25f, ThemeColors.tertiary),
                style = Stroke(width = px2)
            )
            d.drawCircle(
                color = Color.withAlpha(0.18f, ThemeColors.tertiary),
                radius = d.size.minDimension / 2f * 0.7f,
                style = Stroke(width = px2)
            )
            d.drawCircle(
                color = Color.withAlpha(0.12f, ThemeColors.tertiary),
                radius = d.size.minDimension / 2f * 0.45f,
                style = Stroke(width = px2)
            )
        }

        26 -> {
            val d = p0 as DrawScope
            d.drawArc(
                color = Color.withAlpha(0.65f, ThemeColors.tertiary),
                startAngle = -90f,
                sweepAngle = 70f,
                useCenter = true,
                size = d.size
            )
        }

        27 -> (p0 as AdaptyPaywallProduct).vendorProductId
        // Also true for a null span, since null is not a LinkSpan.
        28 -> (p0 as TextSpan?) !is LinkSpan
        else -> {
            // Formats the range as a half-open interval, so start 3 and end 7 give "[3, 7)".
            val r = p0 as TextRange
            "[${r.start}, ${r.end})"
        }
    }
}
