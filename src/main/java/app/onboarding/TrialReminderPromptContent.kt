/*
 * Draws the trial renewal reminder prompt as one full-screen column and hands each button's tap to
 * the caller's callbacks, so what remind me and not now actually do is decided outside. The
 * file-level JVM name makes this composable reachable from Java as
 * OnboardingScreens.OnboardingContent.
 */
@file:JvmName("OnboardingScreens")

package app.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.valrivio.dorvitor.detector.R

/**
 * The trial renewal reminder prompt (TrialReminderPromptLambda calls it as
 * OnboardingScreens.OnboardingContent): remind me, or not now.
 */
@Composable
fun OnboardingContent(onRemindMe: () -> Unit, onNotNow: () -> Unit) {
    Surface(modifier = Modifier.fillMaxSize()) {
        // Items sit 16 dp apart, and the whole group is centred vertically inside the 24 dp
        // padding.
        Column(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Title and body are centred text from string resources; the title uses the theme's
            // headlineSmall style.
            Text(stringResource(R.string.trial_reminder_prompt_title), style = MaterialTheme.typography.headlineSmall, textAlign = TextAlign.Center)
            Text(stringResource(R.string.trial_reminder_prompt_body), textAlign = TextAlign.Center)
            // Remind me is a filled button spanning the width; not now is a plain text button at
            // its own width.
            Button(onClick = onRemindMe, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.trial_reminder_prompt_remind_button)) }
            TextButton(onClick = onNotNow) { Text(stringResource(R.string.trial_reminder_prompt_not_now_button)) }
        }
    }
}
