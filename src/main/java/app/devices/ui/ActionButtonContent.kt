/*
 * Draws the gradient pill that fills an action button: a rounded 16dp box with a 1dp border, and a
 * centred row holding a white icon and label. The enabled flag switches both the gradient and the
 * border to AppColors.Disabled. Because it is a RowScope extension, it can only be called from
 * inside a Row.
 */
package app.devices.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors

@Composable
fun RowScope.ActionButtonContent(
    enabled: Boolean,
    brushes: List<Color>,
    icon: ImageVector,
    label: String,
) {
    // The disabled colour is listed twice because a linear gradient needs at least two colours, so
    // a single-entry list would not form a valid brush.
    val gradientBrush = Brush.linearGradient(
        if (enabled) brushes else listOf(
            AppColors.Disabled,
            AppColors.Disabled,
        )
    )
    // When enabled, brushes.first() is read for the border, so the brushes list must not be empty.
    // For example, a first colour of AppColors.Primary gives a border of that colour at 28% alpha.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(gradientBrush, RoundedCornerShape(16.dp))
            .border(
                1.dp,
                if (enabled) brushes.first().copy(alpha = 0.28f) else AppColors.Disabled,
                RoundedCornerShape(16.dp),
            ),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The content description is null because the label text beside the icon already names
            // the action.
            Icon(
                imageVector = icon,
                contentDescription = null,
                tint = Color.White,
                modifier = Modifier.size(18.dp),
            )
            Text(
                text = label,
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}
