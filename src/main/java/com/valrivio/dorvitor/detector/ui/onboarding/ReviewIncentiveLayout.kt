package com.valrivio.dorvitor.detector.ui.onboarding

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.onboarding.ButtonContentRenderer
import app.onboarding.ReviewIncentiveCopy
import app.onboarding.ReviewIncentiveScreenState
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
        val copy = ReviewIncentiveCopy(R.string.review_incentive_title, R.string.review_incentive_body, R.string.review_incentive_review_button, R.string.review_incentive_continue_button)
        val state = ReviewIncentiveScreenState(isLoading = loading, fallbackMode = false, showRatingDialog = false, copy = copy)
        ReviewIncentiveButton(state, 0, !loading && !navigating, onReviewClick)
        ReviewIncentiveButton(state.copy(copy = ReviewIncentiveCopy(copy.titleRes, copy.bodyRes, copy.acceptRes, R.string.review_incentive_unlock_button)), 1, !navigating, onUnlockClick)
        ReviewIncentiveButton(state, 1, !navigating, onContinueClick)
    }
}

/** One of the screen's buttons: ButtonContentRenderer's content (mode 0 primary, else secondary) in a clickable row. */
@Composable
private fun ReviewIncentiveButton(state: ReviewIncentiveScreenState, mode: Int, enabled: Boolean, onClick: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth().height(56.dp).clickable(enabled = enabled, onClick = onClick)) {
        with(ButtonContentRenderer(state, mode)) { Render() }
    }
}
