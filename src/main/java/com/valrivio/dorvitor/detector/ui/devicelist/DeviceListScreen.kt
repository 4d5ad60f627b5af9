package com.valrivio.dorvitor.detector.ui.devicelist

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import app.devicelist.DeviceListViewModel
import app.devicelist.TrackerList
import com.valrivio.dorvitor.detector.ui.DevicesReportManager
import com.valrivio.dorvitor.detector.ui.detail.ReportDetailActivity

/**
 * The device list: the view model's state in TrackerList. A row selects that device in
 * DevicesReportManager and opens the device detail screen, which shows the selected one.
 */
@Composable
fun DeviceListScreen(viewModel: DeviceListViewModel, onRefresh: () -> Unit = {}) {
    val state by viewModel.state.collectAsState()
    val activity = LocalContext.current as Activity
    TrackerList(state, onBack = { activity.finish() }, onSelect = { device ->
        val manager = DevicesReportManager.getInstance()
        manager.itemList.firstOrNull { it.device.address == device.id }?.let {
            manager.currentItem = it
            activity.startActivity(Intent(activity, ReportDetailActivity::class.java))
        }
    }, onRefresh = onRefresh, onSearch = {})
}
