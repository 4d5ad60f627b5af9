/*
 * Immutable bundle of onboarding gate settings, completion state, and attribution classification
 * and channel.
 */
package app.attribution

data class OnboardingEntryInput(
    val gateEnabled: Boolean,
    val skipSources: Set<String>,
    val onboardingCompleted: Boolean,
    val classification: String,
    val channel: String?,
)
