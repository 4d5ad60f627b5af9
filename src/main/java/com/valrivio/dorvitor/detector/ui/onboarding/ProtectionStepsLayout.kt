package com.valrivio.dorvitor.detector.ui.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.valrivio.dorvitor.detector.R

/** A title, a body text and the screen's buttons, centred. */
@Composable
private fun ProtectionStep(title: Int, body: Int, buttons: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(title), style = MaterialTheme.typography.headlineSmall, textAlign = TextAlign.Center)
        Text(stringResource(body), textAlign = TextAlign.Center)
        buttons()
    }
}

/** Complete protection: activate device admin, or upgrade. */
@Composable
fun OnboardingCompleteProtectionScreen(onActivate: () -> Unit, onUpgrade: () -> Unit) =
    ProtectionStep(R.string.ob_complete_protection_title, R.string.ob_complete_protection_body) {
        Button(onClick = onActivate, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.ob_complete_protection_activate)) }
        TextButton(onClick = onUpgrade) { Text(stringResource(R.string.ob_complete_protection_upgrade)) }
    }

/** Digital tracking explained: next, or back. */
@Composable
fun OnboardingDigitalTrackingScreen(onNext: () -> Unit, onBack: () -> Unit) =
    ProtectionStep(R.string.ob_digital_tracking_title, R.string.ob_digital_tracking_body) {
        Button(onClick = onNext, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.ob_next)) }
        TextButton(onClick = onBack) { Text(stringResource(R.string.ob_back)) }
    }

/** Physical tracking explained; the fragment gives it no buttons. */
@Composable
fun PhysicalTrackingScreen() =
    ProtectionStep(R.string.ob_physical_tracking_title, R.string.ob_physical_tracking_body) {}

/** The ten-day explanation with its continue button. */
@Composable
fun TenDayExplanationComposable(onContinue: () -> Unit) =
    ProtectionStep(R.string.ob_ten_day_title, R.string.ob_ten_day_body) {
        Button(onClick = onContinue, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.ob_continue)) }
    }
