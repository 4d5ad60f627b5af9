package com.valrivio.dorvitor.detector.ui.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.checklist.ChecklistContent
import app.checklist.SetupChecklistItem
import app.detector.background.DeviceCategory
import app.home.HomeViewModel
import app.home.ui.HomeFragmentAction
import app.home.ui.ReportLauncher
import app.home.ui.ScanScreen
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.widget.LastScanResultWidgetReceiver
import com.valrivio.dorvitor.detector.ui.widget.SecurityStreakWidgetReceiver
import kotlinx.coroutines.launch

/**
 * The Devices tab: the home screen's cards (ScanScreen: scan, the group tiles that open their
 * report, streak, tip, Wi-Fi scan), all through the fragment's own handlers, with the protection
 * switch, the security check and the setup checklist while it is unfinished (a tap on a task runs
 * the home action or widget pin for it, where the home has one).
 */
@Composable
fun OnboardingRoot(
    viewModel: HomeViewModel,
    onActiveStateChanged: (Boolean) -> Unit,
    onReviewCompleted: (Int) -> Unit,
    onOpenPlayStore: () -> Unit,
    onAddWidgetToHomeScreen: (Class<*>) -> Unit,
) {
    val state by viewModel.readonlyHomeState.collectAsState()
    // The ComposeView is the fragment's view, so the host fragment is found from it.
    val fragment = FragmentManager.findFragment<HomeFragment>(LocalView.current)
    val openReport = { category: DeviceCategory ->
        fragment.lifecycleScope.launch { ReportLauncher(fragment, fragment.requireView() as ComposeView, category)() }
        Unit
    }
    // A done task needs nothing more (a second tap on background protection would turn it off).
    val openChecklistItem = { item: SetupChecklistItem ->
        if (!item.isCompleted) when (item.id) {
            "first_scan" -> HomeFragmentAction(fragment, 0)()
            "background_protection" -> HomeFragmentAction(fragment, 1)()
            "wifi_scan" -> HomeFragmentAction(fragment, 3)()
            "streak_widget" -> onAddWidgetToHomeScreen(SecurityStreakWidgetReceiver::class.java)
            "results_widget" -> onAddWidgetToHomeScreen(LastScanResultWidgetReceiver::class.java)
        }
    }
    Column {
        // Around the home screen's cards, what they lack: the background-protection switch, the
        // security check and the setup checklist.
        TextButton(onClick = HomeFragmentAction(fragment, 1)) {
            Text(stringResource(if (state.isMonitoring) R.string.home_protection_on else R.string.home_protection_off))
        }
        TextButton(onClick = HomeFragmentAction(fragment, 2)) { Text(stringResource(R.string.home_security_check)) }
        val checklist = state.setupChecklistState
        if (!checklist.isFullyComplete && checklist.items.isNotEmpty()) {
            AnimatedVisibility(visible = !checklist.isDismissed) {
                ChecklistContent(checklist, checklist.totalCount - checklist.completedCount, openChecklistItem)
            }
        }
        val scan = HomeFragmentAction(fragment, 0)
        Box(Modifier.weight(1f)) {
            ScanScreen(
                state, scan, { openReport(it.category) }, { _, _ -> }, {}, {}, scan, {}, {}, {}, {},
                HomeFragmentAction(fragment, 3), 0,
            )
        }
    }
}
