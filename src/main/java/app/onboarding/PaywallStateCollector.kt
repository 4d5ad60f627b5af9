package app.onboarding

import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingPaywallFragment

/**
 * Collects paywall state changes and updates the UI accordingly.
 */
suspend fun PaywallStateCollector(fragment: OnboardingPaywallFragment) {
    // Suspends for as long as the flow keeps emitting; cancelling the caller stops collection.
    fragment.viewModel.uiState
        .collect { state ->
            fragment.currentState = state
            // currentState already holds this state while updateUi runs.
            fragment.updateUi(state)
        }
}
