package com.valrivio.dorvitor.detector.ui.devicelist

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import core.AppServices
import app.detector.background.DeviceCategory
import app.detector.background.RefreshDevicesTask
import extensions.ModifierExt
import kotlinx.coroutines.launch
import n.i_2
import app.attribution.PrefsUtils
import app.devicelist.DeviceListViewModel

class DeviceListActivity : i_2() {

    lateinit var viewModel: DeviceListViewModel
    var ignoredDevices = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ModifierExt.setup(this)

        viewModel = ViewModelProvider(this)[DeviceListViewModel::class.java]

        ignoredDevices = PrefsUtils.getString(this, "ignore_devices", "")
        // A missing extra falls back to the "total" category.
        val categoryValue = intent.getStringExtra("extra_category") ?: "total"
        val category = DeviceCategory.findUnitByValue(categoryValue)
        viewModel.selectCategory(category)

        val reports = AppServices.getInstance().reports
        // The ignore list is read once per onCreate, so later edits are not seen until the
        // activity is recreated.
        viewModel.refreshDevices(ignoredDevices, reports)
        // Runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch(block = RefreshDevicesTask(this, null))

        setContent {
            DeviceListScreen(viewModel)
        }
    }
}
