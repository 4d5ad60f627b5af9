package com.valrivio.dorvitor.detector.ui.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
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

/**
 * The share-for-free screen: share the app to get the trial, or skip. While sharing (the
 * countdown after the share sheet) it shows a spinner instead of the buttons.
 */
@Composable
fun ShareForFreeLayout(
    sharing: Boolean,
    onGetTrialClick: () -> Unit,
    onSkipClick: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.share_for_free_title), style = MaterialTheme.typography.headlineSmall, textAlign = TextAlign.Center)
        Text(stringResource(R.string.share_for_free_body), textAlign = TextAlign.Center)
        if (sharing) {
            CircularProgressIndicator()
            Text(stringResource(R.string.share_for_free_unlocking))
        } else {
            Button(onClick = onGetTrialClick, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.share_for_free_share_button))
            }
            TextButton(onClick = onSkipClick) {
                Text(stringResource(R.string.share_for_free_skip_button))
            }
        }
    }
}
