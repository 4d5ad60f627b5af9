package app.devices.ui

import kotlinx.coroutines.flow.MutableStateFlow

/** Shared scan inputs the glasses scan view model follows: the permission grant and the chosen category. */
object BluetoothScanStateMachine {
    val permissionsGranted = MutableStateFlow(false)
    val selectedCategoryId = MutableStateFlow<String?>(null)
}
