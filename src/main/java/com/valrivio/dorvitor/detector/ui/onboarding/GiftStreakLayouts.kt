/*
 * Holds two onboarding end screens that share one layout, OnboardingMessage. Each screen passes
 * OnboardingMessage a title, a body and a button label from string resources, together with its
 * click handler. Only the free-scan gift screen wraps the message in OnboardingUI.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.valrivio.dorvitor.detector.R

/** The free scan gift screen: the gift message and a button to the home screen. */
@Composable
fun FreeScanGiftContent(onGoToHome: () -> Unit) {
    // The streak completion screen below does not use this wrapper; it calls OnboardingMessage
    // directly.
    OnboardingUI {
        OnboardingMessage(
            stringResource(R.string.free_scan_gift_title),
            stringResource(R.string.free_scan_gift_body),
            stringResource(R.string.free_scan_gift_button),
            onGoToHome,
        )
    }
}

/** The scan streak completion screen: how many trackers the streak scan found, and continue. */
@Composable
fun ScanStreakCompletionLayout(trackersFound: Int, onContinueClick: () -> Unit) {
    // The count is passed twice: the first picks the plural form and the second fills the
    // placeholder, so 1 picks the singular text and shows 1.
    OnboardingMessage(
        stringResource(R.string.scan_streak_completion_title),
        pluralStringResource(R.plurals.scan_streak_completion_trackers, trackersFound, trackersFound),
        stringResource(R.string.scan_streak_completion_continue),
        onContinueClick,
    )
}

/** A title, a line of text and one full-width button, centred. */
@Composable
fun OnboardingMessage(title: String, body: String, button: String, onClick: () -> Unit) {
    // The column fills the screen inside 24 dp padding. Its children are 16 dp apart and centred
    // as one group, both vertically and horizontally.
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(title, style = MaterialTheme.typography.headlineSmall, textAlign = TextAlign.Center)
        Text(body, textAlign = TextAlign.Center)
        // The only action on the screen; the caller's handler decides where it leads.
        Button(onClick = onClick, modifier = Modifier.fillMaxWidth()) { Text(button) }
    }
}
