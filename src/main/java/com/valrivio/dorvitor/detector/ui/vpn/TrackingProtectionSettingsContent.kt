/*
 * Renders the tracking-protection screen as one lazy list: a header item with the status, the
 * weekly block count, the blocklist sizes and an add-domain field, then a row per custom domain,
 * then the per-app block counts. The three view-model flows are collected as Compose state, so any
 * emission recomposes the list; the only local state is the text being typed.
 */
package com.valrivio.dorvitor.detector.ui.vpn

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.vpn.ui.BlocklistViewModel
import com.valrivio.dorvitor.detector.R

/** Tracking-protection settings: the blocklist's status, the custom domains (add, remove) and the per-app stats. */
@Composable
fun TrackingProtectionSettingsScreen(viewModel: BlocklistViewModel) {
    val protection by viewModel.uiState.collectAsState()
    val blocklist by viewModel.statusState.collectAsState()
    val stats by viewModel.statsState.collectAsState()
    // Kept with remember, so the draft survives recomposition but not a configuration change.
    val newDomain = remember { mutableStateOf("") }
    LazyColumn(modifier = Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item {
            Text(stringResource(R.string.tps_title), style = MaterialTheme.typography.headlineSmall)
            Text(stringResource(if (protection.enabled) R.string.tps_status_on else R.string.tps_status_off))
            Text(stringResource(R.string.tps_blocked_this_week, protection.blockedThisWeek))
            // The string resource takes four arguments in this order: total, built-in, remote,
            // then the number of custom domains.
            Text(stringResource(R.string.tps_blocklist_counts, blocklist.totalDomains, blocklist.builtInDomains, blocklist.remoteDomains, blocklist.customDomains.size))
            Text(stringResource(R.string.tps_custom_domains), style = MaterialTheme.typography.titleMedium)
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(value = newDomain.value, onValueChange = { newDomain.value = it }, label = { Text(stringResource(R.string.tps_domain)) }, singleLine = true, modifier = Modifier.weight(1f))
                // The field is emptied right after the call, whatever the view model makes of the
                // text, including an empty one.
                Button(onClick = { viewModel.addCustomDomain(newDomain.value); newDomain.value = "" }) { Text(stringResource(R.string.tps_add)) }
            }
        }
        // Sorted afresh on each recomposition, so rows appear alphabetically whatever order the
        // collection holds.
        items(blocklist.customDomains.sorted()) { domain ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(domain, modifier = Modifier.weight(1f))
                // The row disappears only once statusState emits a list without this domain.
                TextButton(onClick = { viewModel.removeCustomDomain(domain) }) { Text(stringResource(R.string.tps_remove)) }
            }
        }
        item { Text(stringResource(R.string.tps_app_stats, stats.totalBlocked), style = MaterialTheme.typography.titleMedium) }
        // Listed in the order the view model gives; no sorting here.
        items(stats.apps) { app -> Text("${app.appName}: ${app.blockedCount}") }
    }
}
