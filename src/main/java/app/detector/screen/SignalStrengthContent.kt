/*
 * Draws a small rounded, outlined pill that shows a signal icon, a label and the given RSSI in
 * dBm. The raw value is printed as it is, with no mapping to bars. Colors come from ThemeColors
 * and the icon from IconCatalog.
 */
package app.detector.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.icons.IconCatalog
import app.theme.ThemeColors

@Composable
fun SignalStrengthContent(rssi: Int) {
    // Modifier order matters: the top padding comes before the background, so it stays outside the
    // pill. The last padding comes after the border, so the content sits inside the outline.
    Row(
        modifier = Modifier
            .padding(top = 8.dp)
            .background(ThemeColors.surface.copy(alpha = 0.6f), RoundedCornerShape(8.dp))
            .border(1.dp, ThemeColors.outline.copy(alpha = 0.5f), RoundedCornerShape(8.dp))
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(IconCatalog.signalIcon, "Signal", tint = ThemeColors.accent, modifier = Modifier.size(14.dp))
        Text("Signal Strength:", color = ThemeColors.textSecondary, fontSize = 12.sp)
        // Example: an rssi of -72 is shown as "-72 dBm".
        Text("$rssi dBm", color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold)
    }
}
