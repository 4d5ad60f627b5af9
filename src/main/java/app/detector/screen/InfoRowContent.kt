/*
 * Renders a card tile: a translucent top-left to bottom-right gradient behind a centred column
 * that holds a 40dp rounded icon tile above a small label. While loading is true the icon tile
 * shows a spinner in place of the icon, and both use iconTint. The caller supplies the card shape,
 * the tile's fill and border colours, and a scale factor.
 */
package app.detector.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ThemeColors

@Composable
private fun InfoRowContent(
    shape: RoundedCornerShape,
    padding: Float,
    fillColor: Color,
    strokeColor: Color,
    label: String,
    loading: Boolean,
    iconTint: Color,
    icon: ImageVector
) {
    Box(
        modifier = Modifier
            .background(
                brush = Brush.linearGradient(
                    listOf(
                        ThemeColors.CardGradientStart.copy(alpha = 0.8f),
                        ThemeColors.CardGradientEnd.copy(alpha = 0.4f)
                    )
                ),
                shape = shape
            )
            .scale(padding)
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The fill and the border share the 12dp corner shape, so the outline follows the
            // filled tile.
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .background(fillColor, RoundedCornerShape(12.dp))
                    .border(1.dp, strokeColor, RoundedCornerShape(12.dp)),
                contentAlignment = Alignment.Center
            ) {
                // The spinner and the icon are both 20dp, so toggling loading leaves the tile
                // layout steady.
                if (loading) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        color = iconTint,
                        strokeWidth = 2.dp
                    )
                } else {
                    // The label doubles as the icon's accessibility description.
                    Icon(
                        imageVector = icon,
                        contentDescription = label,
                        tint = iconTint,
                        modifier = Modifier.size(20.dp)
                    )
                }
            }
            Text(
                text = label,
                color = ThemeColors.LabelText,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
        }
    }
}
