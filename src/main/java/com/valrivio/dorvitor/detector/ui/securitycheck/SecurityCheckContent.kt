package com.valrivio.dorvitor.detector.ui.securitycheck

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dorvitor.ui.DeviceMapScreen
import app.dorvitor.ui.DevicePath
import app.dorvitor.ui.LocationPoint
import app.home.HomeViewModel
import app.securitycheck.SecurityCheckAction
import app.securitycheck.SecurityCheckRefresher
import app.securitycheck.SecurityCheckState
import app.securitycheck.SecurityStatus
import com.valrivio.dorvitor.detector.R

/** The security check screen: the verdict, the high-risk trackers with their paths on a map, and the actions. */
@Composable
fun SecurityCheckActivity.Content(viewModel: HomeViewModel) {
    val checkState = remember { mutableStateOf<SecurityCheckState?>(null) }
    LaunchedEffect(viewModel) { SecurityCheckRefresher(this@Content, checkState).refresh() }
    val state = checkState.value
    Column(Modifier.padding(16.dp)) {
        if (state == null) {
            Text(stringResource(R.string.security_check_checking))
        } else {
            Text(stringResource(when (state.status) {
                SecurityStatus.SAFE -> R.string.security_check_safe
                SecurityStatus.WARNING -> R.string.security_check_warning
                SecurityStatus.DANGER -> R.string.security_check_danger
            }))
            Text(stringResource(R.string.security_check_counts, state.highRiskCount, state.mediumRiskCount))
            state.recentTrackers.forEach { Text("${it.name} · ${it.type} · ${it.distance}") }
            val paths = state.recentTrackers.filter { it.locationHistory.isNotEmpty() }.map { tracker ->
                DevicePath(tracker.name, tracker.type, tracker.lastSeen,
                    tracker.locationHistory.map { LocationPoint(it.first, it.second) }, 0xFFEF4444.toInt())
            }
            if (paths.isNotEmpty()) DeviceMapScreen(paths, Modifier.height(240.dp))
        }
        Button(onClick = SecurityCheckAction(this@Content, 1)) { Text(stringResource(R.string.security_check_view_devices)) }
        Button(onClick = SecurityCheckAction(this@Content, 0)) { Text(stringResource(R.string.security_check_close)) }
    }
}
