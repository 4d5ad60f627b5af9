package app.onboarding

internal data class ContentState(
    val data: PaywallUiData,
) : OnboardingUiState() {
    /**
     * Prints as "Content", not the class name.
     */
    override fun toString(): String = "Content(data=$data)"
}
