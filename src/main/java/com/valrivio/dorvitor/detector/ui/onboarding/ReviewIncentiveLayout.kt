package com.valrivio.dorvitor.detector.ui.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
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

/** The onboarding screens' Compose frame: the Material theme on a full-screen surface. */
@Composable
fun OnboardingUI(content: @Composable () -> Unit) {
    MaterialTheme {
        Surface(modifier = Modifier.fillMaxSize()) { content() }
    }
}

/**
 * The review incentive screen: leave a review (a spinner while the store opens), unlock the free
 * week, or continue without it. Buttons are off while the screen navigates away.
 */
@Composable
fun ReviewIncentiveLayout(
    loading: Boolean,
    navigating: Boolean,
    onReviewClick: () -> Unit,
    onUnlockClick: () -> Unit,
    onContinueClick: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.review_incentive_title), style = MaterialTheme.typography.headlineSmall, textAlign = TextAlign.Center)
        Text(stringResource(R.string.review_incentive_body), textAlign = TextAlign.Center)
        Button(onClick = onReviewClick, enabled = !loading && !navigating, modifier = Modifier.fillMaxWidth()) {
            if (loading) CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
            else Text(stringResource(R.string.review_incentive_review_button))
        }
        OutlinedButton(onClick = onUnlockClick, enabled = !navigating, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.review_incentive_unlock_button))
        }
        TextButton(onClick = onContinueClick, enabled = !navigating) {
            Text(stringResource(R.string.review_incentive_continue_button))
        }
    }
}
