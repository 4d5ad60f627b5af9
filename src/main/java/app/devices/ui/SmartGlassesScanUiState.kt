/*
 * Immutable scan screen snapshot whose flags the composables use to choose titles, buttons,
 * content and chips.
 */
package app.devices.ui

data class SmartGlassesScanUiState(
    val isScanning: Boolean,
    val hasPermissions: Boolean,
    val isBluetoothEnabled: Boolean,
    val statusTitle: String,
    val statusMessage: String,
    val devices: List<DeviceUiModel>,
    val errorMessage: String?,
    val hasScanCompleted: Boolean,
)
