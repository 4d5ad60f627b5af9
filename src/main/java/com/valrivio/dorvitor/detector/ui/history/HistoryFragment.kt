package com.valrivio.dorvitor.detector.ui.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.valrivio.dorvitor.detector.App
import dagger.hilt.android.AndroidEntryPoint
import dorvitor.history.HistoryViewModel
import P0.d1_2
import app.attribution.PrefsUtils

@AndroidEntryPoint
class HistoryFragment : Fragment() {

    val viewModel: HistoryViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(d1_2.a_2)
            setContent {
                HistoryScreen(viewModel)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, including a return from the back stack, so the ignore list
        // is re-read each time. The fragment-scoped viewModel is kept.
        val ignoredDevices = PrefsUtils.getString(App.instance, "ignore_devices", "")
        viewModel.refresh(ignoredDevices)
    }
}
