/*
 * Draws the protection status card: a glowing shield badge with a heading and a coloured status
 * line, an on/off switch, and a bottom row with the weekly blocked count and the time of the last
 * block. Every accent is tinted with cardColor. The enabled flag picks the shield icon and decides
 * whether the glow follows animationState. The switch never flips itself: it shows enabled and
 * reports taps through onClick, so the caller must change enabled for the card to update.
 */
package app.vpn.ui

import android.text.format.DateFormat
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.vpn.icons.ShieldIcon
import app.vpn.icons.ShieldOffIcon
import app.vpn.theme.AccentColor
import app.vpn.theme.MutedColor
import java.util.Locale

/**
 * Declared on ColumnScope so it can only be placed inside a Column. It takes no modifier of its
 * own and uses a fixed 24dp inner padding.
 */
@Composable
fun ColumnScope.BlockedWeekCard(
    enabled: Boolean,
    onClick: () -> Unit,
    cardColor: Color,
    animationState: State<Float>,
    title: String,
    blockedThisWeek: Long,
    lastBlockTime: Long?,
) {
    Column(modifier = Modifier.padding(24.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A 64dp circle filled with a radial gradient makes a halo around the 48dp icon
                // tile. The gradient fades from cardColor at its centre to transparent at its
                // edge.
                Box(
                    modifier = Modifier
                        .size(64.dp)
                        .background(
                            brush = Brush.radialGradient(
                                colors = listOf(
                                    cardColor.copy(alpha = if (enabled) animationState.value * 0.3f else 0.2f),
                                    cardColor.copy(alpha = 0.1f),
                                    Color.Transparent,
                                ),
                            ),
                            shape = CircleShape,
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    Box(
                        modifier = Modifier
                            .size(48.dp)
                            .background(cardColor.copy(alpha = 0.2f), RoundedCornerShape(16.dp))
                            .border(1.dp, cardColor.copy(alpha = 0.3f), RoundedCornerShape(16.dp)),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The icon has no content description, so screen readers skip it; the
                        // status is spoken from the title text beside it.
                        Icon(
                            if (enabled) ShieldIcon() else ShieldOffIcon(),
                            contentDescription = null,
                            tint = cardColor,
                            modifier = Modifier.size(24.dp),
                        )
                    }
                }
                Spacer(modifier = Modifier.width(16.dp))
                Column {
                    Text(
                        text = "Protection Status",
                        style = MaterialTheme.typography.titleMedium.copy(
                            color = Color.White,
                            fontWeight = FontWeight.Medium,
                        ),
                    )
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // This 8dp dot uses the same cardColor as the title text, so the dot and
                        // the status label always match.
                        Box(modifier = Modifier.size(8.dp).background(cardColor, CircleShape))
                        Text(
                            title,
                            color = cardColor,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                }
            }
            // The new checked value is ignored, and onClick fires on every toggle. The switch
            // stays where enabled puts it until the caller passes a changed value back in.
            Switch(
                checked = enabled,
                onCheckedChange = { onClick() },
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color.White,
                    checkedTrackColor = AccentColor,
                    uncheckedThumbColor = Color.White,
                    uncheckedTrackColor = MutedColor,
                ),
            )
        }
        Spacer(modifier = Modifier.height(20.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // The count is formatted with the device's locale grouping, so 12345 shows as "12,345"
            // in English locales.
            labeledValue(
                label = "Blocked this week",
                value = java.text.NumberFormat
                    .getIntegerInstance(Locale.getDefault())
                    .format(blockedThisWeek),
            )
            // Aligned to End so this value sits at the right edge, under the switch, while the
            // weekly count stays at the left.
            labeledValue(
                label = "Last block",
                value = lastBlockTime?.let {
                    // lastBlockTime is treated as epoch milliseconds and rendered as abbreviated
                    // month, day and 12-hour time with AM/PM. A null value shows "No blocks yet"
                    // instead.
                    DateFormat.format("MMM d, h:mm a", java.util.Date(it)).toString()
                } ?: "No blocks yet",
                horizontalAlignment = Alignment.End,
            )
        }
    }
}
