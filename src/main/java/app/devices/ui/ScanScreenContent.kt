/*
 * Lays out the scan screen header. On the left, a 48dp gradient icon tile sits over a 64dp radial
 * glow. On the right, a text column shows a headline, a description, an optional error and status
 * chips. Everything is read from SmartGlassesScanUiState, and the composable has no state of its
 * own. The error line and the two chips appear only when their conditions in the state hold.
 */
package app.devices.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.icons.AppIcons2
import app.icons.ScanIcons
import app.icons.StatusIcons
import app.theme.AppColors

@Composable
fun ScanScreenContent(
    state: SmartGlassesScanUiState,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Box stacks its children in order and centres them. The 64dp glow drawn first sits behind
        // the 48dp tile, leaving an 8dp ring of glow visible on each side. The glow radius of 32f
        // is in pixels rather than dp, so how much of the 64dp circle it covers changes with
        // screen density.
        Box(
            contentAlignment = Alignment.Center,
        ) {
            // Soft radial glow behind the icon tile
            Box(
                modifier = Modifier
                    .size(64.dp)
                    .background(
                        Brush.radialGradient(
                            listOf(AppColors.Accent.copy(alpha = 0.18f), Color.Transparent),
                            radius = 32f,
                        ),
                        CircleShape,
                    ),
            )
            // The tile's gradient uses translucent Primary and Secondary colours, and its border
            // uses Accent at 30% alpha, so the glow behind stays faintly visible through it.
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .background(
                        Brush.linearGradient(
                            listOf(
                                AppColors.Primary.copy(alpha = 0.22f),
                                AppColors.Secondary.copy(alpha = 0.16f),
                            )
                        ),
                        RoundedCornerShape(14.dp),
                    )
                    .border(1.dp, AppColors.Accent.copy(alpha = 0.3f), RoundedCornerShape(14.dp)),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = ScanIcons.chevronRight(),
                    contentDescription = null,
                    tint = AppColors.Accent,
                    modifier = Modifier.size(24.dp),
                )
            }
        }
        // weight(1f) gives this column all the width left after the icon box and the 16dp gap, so
        // long text wraps instead of pushing the icon off screen.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(2132018477),
                color = Color.White,
                style = MaterialTheme.typography.headlineSmall.copy(
                    fontWeight = FontWeight.SemiBold,
                    letterSpacing = (-0.2).sp,
                ),
            )
            Text(
                text = stringResource(2132018476),
                color = AppColors.TextSecondary,
                lineHeight = 20.sp,
                style = MaterialTheme.typography.bodyMedium,
            )
            // The error line is shown only when the message is non-null and not blank. A value
            // such as "  " is skipped, and no empty Text is added.
            state.errorMessage?.takeIf { it.isNotBlank() }?.let { error ->
                Text(
                    text = error,
                    color = AppColors.Error,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // The row can hold zero, one or two chips. With Bluetooth off and permissions missing,
            // both chips appear, separated by 8dp. When only one is present, no spacing is added.
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                if (!state.isBluetoothEnabled) {
                    ScanInfoChip(
                        icon = StatusIcons.bluetoothIcon(),
                        label = stringResource(2132018482),
                    )
                }
                if (!state.hasPermissions) {
                    ScanInfoChip(
                        icon = AppIcons2.shieldOffIcon(),
                        label = stringResource(2132018483),
                    )
                }
            }
        }
    }
}
