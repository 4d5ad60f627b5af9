/*
 * Shows the scan preview step of onboarding. The fragment drives it by writing into state objects
 * that the composable creates and hands over through the register callbacks. Two of these states,
 * whose register callbacks are named onRegisterAlert and onRegisterLocationState, are read as
 * "started" and "scanning". The counts appear in the text, and the two flags set both the button's
 * action and its label.
 */
package com.valrivio.dorvitor.detector.ui.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.valrivio.dorvitor.detector.R

/**
 * The scan preview screen: devices and trackers found so far, and one button that starts the scan
 * (checkPermissions), is disabled while it runs, and continues once it has ended. Each state is
 * handed to the fragment once, which writes the counts into it.
 */
@Composable
fun ModernScanLayout(
    checkPermissions: () -> Unit,
    onContinue: () -> Unit,
    onRegisterLocationState: (MutableState<Boolean>) -> Unit,
    onRegisterFoundCount: (MutableState<Int>) -> Unit,
    onRegisterNearbyCount: (MutableState<Int>) -> Unit,
    onRegisterRemainingCount: (MutableState<Int>) -> Unit,
    onRegisterProgress: (MutableState<Int>) -> Unit,
    onRegisterAlert: (MutableState<Boolean>) -> Unit,
) {
    // The lambda passed to remember runs on the first composition only, so each register callback
    // fires once and the fragment keeps the same state object. Its writes then trigger
    // recomposition.
    val scanning = remember { mutableStateOf(false).also(onRegisterLocationState) }
    val found = remember { mutableStateOf(0).also(onRegisterFoundCount) }
    val trackers = remember { mutableStateOf(0).also(onRegisterNearbyCount) }
    // The remaining-count and progress states are handed over, but nothing here reads them.
    remember { mutableStateOf(0).also(onRegisterRemainingCount) }
    remember { mutableStateOf(0).also(onRegisterProgress) }
    val started = remember { mutableStateOf(false).also(onRegisterAlert) }
    // Before a start, the button runs checkPermissions. While started and scanning are both true,
    // it is disabled and shows the scanning label. Once scanning turns false, it shows continue
    // and runs onContinue.
    val running = started.value && scanning.value
    val done = started.value && !scanning.value
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.modern_scan_title), style = MaterialTheme.typography.headlineSmall, textAlign = TextAlign.Center)
        Text(stringResource(R.string.modern_scan_devices_found, found.value))
        Text(stringResource(R.string.modern_scan_trackers_found, trackers.value))
        Button(
            onClick = if (done) onContinue else checkPermissions,
            enabled = !running,
            modifier = Modifier.fillMaxWidth(),
        ) {
            // The done check comes first, so a finished scan always shows continue.
            Text(stringResource(if (done) R.string.modern_scan_continue else if (running) R.string.modern_scan_scanning else R.string.modern_scan_start))
        }
    }
}
