/*
 * Draws the activation slider as three layers: a rounded track, a glow canvas that appears once
 * there is progress, and a 96dp circular thumb. The thumb's x position is offset.value, a fraction
 * of the travel, times trackWidth plus the 4dp inset. Drag input goes to SliderDragHandler, which
 * gets the travel in pixels, while SliderGlowDrawer reads progress to paint the glow.
 */
package app.onboarding

import android.os.Vibrator
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

@Composable
fun BoxWithConstraintsScope.SliderBoxContent(
    density: Density,
    enabled: Boolean,
    color: Color,
    progress: State<Float>,
    offset: Animatable<Float, AnimationVector1D>,
    scope: CoroutineScope,
    vibrator: Vibrator,
    onActivated: () -> Unit,
    dragState: d0.d0_2,
    icon: ImageVector,
) {
    // Travel of the 96dp thumb inside the track, minus 4dp padding on both sides
    val trackWidth = maxWidth - 96.dp - 4.dp * 2f
    // The travel is converted to pixels for the drag handler; a 360dp-wide box gives 256dp of
    // travel, which is 512px at density 2.
    val maxOffset =
        density.run { trackWidth.toPx() }

    Box(
        Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(52.dp))
            .background(
                if (enabled) {
                    // When enabled, the track fades from 25% to 12% opacity of the accent colour,
                    // left to right.
                    Brush.horizontalGradient(
                        listOf(
                            color.copy(alpha = 0.25f),
                            color.copy(alpha = 0.12f),
                        ),
                    )
                } else {
                    // The same colour at both stops makes the disabled track a flat fill.
                    Brush.horizontalGradient(
                        listOf(ThemeColors.disabled, ThemeColors.disabled),
                    )
                },
            )
            .border(1.5.dp, if (enabled) color else ThemeColors.outline, RoundedCornerShape(52.dp)),
    )

    // With zero progress, no canvas is composed at all.
    if (progress.value > 0f) {
        // The glow centre tracks the thumb centre, which is the thumb's left edge plus its 48dp
        // half-width; at offset 0.5 on a 256dp track that is 128 + 4 + 48 = 180dp.
        val glowCenter = density.run { (96.dp / 2f + (offset.value * trackWidth + 4.dp)).toPx() }
        val glowRadius = density.run { 80.dp.toPx() }
        Canvas(
            Modifier.fillMaxSize(),
            remember(color, progress, glowCenter, glowRadius) {
                // Because glowCenter is a remember key, a new drawer is built each time the thumb
                // moves.
                SliderGlowDrawer(color, glowCenter, glowRadius, progress)
            },
        )
    }

    // The thumb lights up once enabled or dragged past 88% of the track
    Box(
        Modifier
            .align(Alignment.CenterStart)
            .offset(x = offset.value * trackWidth + 4.dp)
            .size(96.dp)
            .clip(CircleShape)
            .background(
                if (!enabled && !(offset.value > 0.88f)) ThemeColors.outline else color,
                CircleShape,
            )
            .pointerInput(
                enabled,
                maxOffset,
                remember(enabled, maxOffset, scope, offset, vibrator, onActivated) {
                    // The handler is rebuilt when any of its remember keys change, and
                    // pointerInput restarts its gesture when enabled or maxOffset changes.
                    SliderDragHandler(enabled, maxOffset, dragState, scope, offset, vibrator, onActivated)
                },
            ),
        contentAlignment = Alignment.Center,
    ) {
        // The tint follows the same test as the thumb background: secondary text on the outline
        // colour, onAccent on the accent colour.
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(36.dp),
            tint = if (!enabled && !(offset.value > 0.88f)) ThemeColors.textSecondary else ThemeColors.onAccent,
        )
    }
}
