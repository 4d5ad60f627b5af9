/*
 * A fragment that shows the device history as a Compose screen driven by HistoryViewModel.
 * onViewCreated asks the view model to refresh, leaving out the ignored devices. The screen
 * redraws from uiState. The back action pops the navigation stack, and tapping a row passes its id
 * to openDetail as a device address.
 */
package com.valrivio.dorvitor.detector.ui.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.valrivio.dorvitor.detector.App
import dorvitor.history.HistoryScreen
import dorvitor.history.HistoryViewModel
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.findNavController
import app.attribution.PrefsUtils
import android.content.Intent
import com.valrivio.dorvitor.detector.ui.DevicesReportManager
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem
import com.valrivio.dorvitor.detector.ui.detail.ReportDetailActivity
import org.litepal.LitePal

class HistoryFragment : Fragment() {

    val viewModel: HistoryViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed with the fragment's view lifecycle, not with the
            // fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // collectAsState recomposes the screen each time uiState emits a new value.
                HistoryScreen(viewModel.uiState.collectAsState().value, { findNavController().popBackStack() }, { openDetail(it.id) })
            }
        }
    }

    /** A row selects that device's latest sighting in DevicesReportManager and opens the device detail screen. */
    fun openDetail(address: String) {
        // The eager findAll also loads each item's associated models, so device is filled in for
        // the address check. If no item matches, nothing happens.
        LitePal.findAll(LeDeviceItem::class.java, true).lastOrNull { it.device?.address == address }?.let {
            DevicesReportManager.getInstance().currentItem = it
            startActivity(Intent(requireContext(), ReportDetailActivity::class.java))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The setting is read through the application context, App.instance.
        val ignoredDevices = PrefsUtils.getString2(App.instance, "ignore_devices", "")
        viewModel.refresh(ignoredDevices)
    }
}
