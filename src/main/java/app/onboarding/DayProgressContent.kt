/*
 * Draws one 40 dp day tile as AnimatedVisibility content, scaled by an animated float held in
 * scale. The current day uses the caller's primary and secondary colors at low alpha for its
 * gradient and the primary color for its border. It shows a check icon when hasCompleted is true
 * and a route icon otherwise. Any other day gets the inactive theme gradient and border and no
 * icon.
 */
package app.onboarding

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.icons.checkIcon
import app.icons.routeIcon
import app.theme.InactiveBorder
import app.theme.InactiveGradientEnd
import app.theme.InactiveGradientStart

class DayProgressContent(
    val isCurrentDay: Boolean,
    val primaryColor: Color,
    val secondaryColor: Color,
    val scale: State<Float>,
    val hasCompleted: Boolean,
    val day: Int,
    val textColor: Color
) {
    @Composable
    fun AnimatedVisibilityScope.Content() {
        val shape = RoundedCornerShape(12.dp)
        // Example: for the current day with an opaque primary color, the gradient starts at that
        // color at alpha 0.25 and ends at the secondary color at alpha 0.2.
        val gradientColors = if (isCurrentDay) {
            listOf(primaryColor.copy(alpha = 0.25f), secondaryColor.copy(alpha = 0.2f))
        } else {
            listOf(InactiveGradientStart.copy(alpha = 0.4f), InactiveGradientEnd.copy(alpha = 0.3f))
        }
        // scale.value is read while composing, so each new animation value recomposes the tile,
        // and clip follows scale so the rounded corners track the scaled size.
        Box(
            modifier = Modifier
                .size(40.dp)
                .scale(scale.value)
                .clip(shape)
                .background(brush = Brush.linearGradient(gradientColors), shape = shape)
                .border(1.dp, (if (!isCurrentDay) InactiveBorder else primaryColor).copy(alpha = 0.5f), shape),
            contentAlignment = Alignment.Center
        ) {
            if (isCurrentDay) {
                // The content description holds the day number, for example "Day 3: completed"
                // when day is 3.
                Icon(
                    imageVector = if (hasCompleted) checkIcon() else routeIcon(),
                    contentDescription = "Day $day: completed",
                    modifier = Modifier.size(20.dp),
                    tint = textColor
                )
            }
        }
    }
}
