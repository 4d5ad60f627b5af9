package com.valrivio.dorvitor.detector.ui.devicelist

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import app.devicelist.DeviceListViewModel
import app.devicelist.TrackerList
import com.valrivio.dorvitor.detector.ui.DevicesReportManager

/**
 * The device list: the view model's state in TrackerList. A row selects that device in
 * DevicesReportManager (the device detail screen, not in the build yet, shows the selected one).
 */
@Composable
fun DeviceListScreen(viewModel: DeviceListViewModel) {
    val state by viewModel.state.collectAsState()
    val activity = LocalContext.current as Activity
    TrackerList(state, onBack = { activity.finish() }, onSelect = { device ->
        val manager = DevicesReportManager.getInstance()
        manager.itemList.firstOrNull { it.device.address == device.id }?.let { manager.currentItem = it }
    }, onRefresh = {}, onSearch = {})
}
