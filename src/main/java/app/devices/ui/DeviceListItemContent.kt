/*
 * Builds the scan action sheet and the status block above it from one SmartGlassesScanUiState.
 * Each flag picks the title, icon, click target and enabled state.
 */
package app.devices.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.icons.AppIcons
import app.icons.RefreshCw
import app.icons.ScanIcons
import app.theme.AppColors

@Composable
fun DeviceListItemContent(
    state: SmartGlassesScanUiState,
    onScanClick: () -> Unit,
    onCancelClick: () -> Unit,
) {
    ScanResultsSheet(
        title = when {
            // The checks run in order, so missing permissions win over a completed scan when
            // choosing the title.
            !state.hasPermissions -> stringResource(2132018454)
            state.hasScanCompleted -> stringResource(2132018455)
            else -> stringResource(2132018456)
        },
        brushes = listOf(
            AppColors.Primary,
            AppColors.PrimaryVariant,
        ),
        icon = if (state.hasScanCompleted) AppIcons.RefreshCw else ScanIcons.chevronRight(),
        onClick = {
            if (state.isScanning) {
                // While a scan runs, the same button cancels it instead of starting another.
                onCancelClick()
            } else {
                onScanClick()
            }
        },
        enabled = state.isBluetoothEnabled || !state.hasPermissions,
    )
}

@Composable
fun ScanStatusItemContent(
    state: SmartGlassesScanUiState,
    onScanClick: () -> Unit,
    onCancelClick: () -> Unit,
) {
    // isScanning is tested first, so progress is shown even if hasScanCompleted is also true.
    if (state.isScanning) {
        ScanProgressContent(state.devices.size)
    } else if (state.hasScanCompleted) {
        ScanScreenContent(state)
    } else {
        ScanIntroContent(state, onScanClick, onCancelClick)
    }
}
