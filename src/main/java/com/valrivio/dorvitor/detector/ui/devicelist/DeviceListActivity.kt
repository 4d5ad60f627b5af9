/*
 * A Compose screen that lists the devices of one category. It reads the ignored-device setting and
 * the category from the launching intent. It selects the category and gives the view model the
 * current reports. It then starts RefreshDevicesTask and shows DeviceListScreen.
 */
package com.valrivio.dorvitor.detector.ui.devicelist

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.detector.background.DeviceCategory
import app.detector.background.RefreshDevicesTask
import kotlinx.coroutines.launch
import com.valrivio.dorvitor.detector.ui.DevicesReportManager
import app.attribution.PrefsUtils
import app.devicelist.DeviceListViewModel

class DeviceListActivity : ComponentActivity() {

    lateinit var viewModel: DeviceListViewModel
    var ignoredDevices = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        viewModel = ViewModelProvider(this)[DeviceListViewModel::class.java]

        ignoredDevices = PrefsUtils.getString2(this, "ignore_devices", "")
        // If the extra is missing, the category "total" is used.
        val categoryValue = intent.getStringExtra("extra_category") ?: "total"
        val category = DeviceCategory.findUnitByValue(categoryValue)
        // The category is selected before refreshDevices runs.
        viewModel.selectCategory(category)

        val reports = DevicesReportManager.getInstance().itemList
        viewModel.refreshDevices(ignoredDevices, reports)
        // Because it runs in lifecycleScope, the task is cancelled when the activity is destroyed.
        lifecycleScope.launch { RefreshDevicesTask(this@DeviceListActivity)() }

        setContent {
            DeviceListScreen(viewModel)
        }
    }
}
