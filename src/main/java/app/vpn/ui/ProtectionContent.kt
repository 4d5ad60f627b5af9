/*
 * ProtectionContent reads the fragment's view model, turns its three state flows into Compose
 * state and builds one toggle handler from the current values. Turning protection off writes the
 * stored switch, stops the VPN service and rereads the stored state. Turning it on goes through
 * the fragment, either to its consent launcher or to startProtection. labeledValue and
 * TitledInfoCard are small stacked text layouts in the screen's white and muted colours.
 */
package app.vpn.ui

import android.content.Intent
import android.net.VpnService
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.vpn.support.TrackingProtectionPrefs
import app.vpn.theme.AccentColor
import app.vpn.theme.MutedColor
import com.valrivio.dorvitor.detector.ui.vpn.ProtectionFragment
import com.valrivio.dorvitor.detector.vpn.TrackingProtectionVpnService

/**
 * The Protection tab's content (its Compose body is not in the tree): the protection switch with
 * this week's blocks, then the blocked, domain and app counts. Turning protection on asks for the
 * VPN consent first when it is not held yet.
 */
@Composable
fun ProtectionContent(fragment: ProtectionFragment) {
    val viewModel = fragment.getViewModel()
    // collectAsState makes each emission of these three flows recompose this function, which
    // rebuilds onToggle with the fresh state.
    val state = viewModel.uiState.collectAsState().value
    val blocklist = viewModel.statusState.collectAsState().value
    val stats = viewModel.statsState.collectAsState().value
    // Remembered across recompositions and starting at 1; BlockedWeekCard receives it as
    // animationState.
    val glow = remember { mutableFloatStateOf(1f) }
    val onToggle = {
        val context = fragment.requireContext()
        if (state.enabled) {
            TrackingProtectionPrefs.setProtectionEnabled(context, false)
            context.stopService(Intent(context, TrackingProtectionVpnService::class.java))
            // Must follow the write above, because refreshProtectionState rereads the stored
            // state; calling it first would keep the switch showing on.
            viewModel.refreshProtectionState()
        } else {
            // VpnService.prepare returns null when the app already holds VPN consent, and
            // otherwise the system consent intent to launch.
            val consent = VpnService.prepare(context)
            if (consent != null) fragment.activityLauncher.launch(consent) else fragment.startProtection()
        }
    }
    Column(Modifier.fillMaxSize().background(Color(0xFF0B1A2A)).verticalScroll(rememberScrollState())) {
        BlockedWeekCard(
            enabled = state.enabled,
            onClick = onToggle,
            cardColor = if (state.enabled) AccentColor else MutedColor,
            animationState = glow,
            title = if (state.enabled) "Active" else "Inactive",
            blockedThisWeek = state.blockedThisWeek,
            lastBlockTime = state.lastBlockedTs,
        )
        // The blocked total and the app count come from the per-app stats, and the domain count
        // comes from the merged blocklist state.
        StatsSummaryContent(stats.totalBlocked, blocklist.totalDomains, stats.apps.size)
    }
}

/** A label over its value, aligned to one side of the row. */
@Composable
fun labeledValue(label: String, value: String, horizontalAlignment: Alignment.Horizontal = Alignment.Start) {
    Column(horizontalAlignment = horizontalAlignment) {
        Text(label, color = MutedColor, style = MaterialTheme.typography.bodySmall)
        Text(value, color = Color.White, style = MaterialTheme.typography.titleMedium)
    }
}

/** A count over its title, centred. */
@Composable
fun TitledInfoCard(value: String, title: String) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(value, color = Color.White, style = MaterialTheme.typography.titleLarge)
        Text(title, color = MutedColor, style = MaterialTheme.typography.bodySmall)
    }
}
