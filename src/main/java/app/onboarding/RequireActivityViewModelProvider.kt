/*
 * Supplies the hosting activity's view model store (kind 0), creation extras (kind 1) or factory
 * (other kinds), for activity-scoped view models; requireActivity throws if the fragment is not
 * attached.
 */
package app.onboarding

import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingPaywallFragment

internal class RequireActivityViewModelProvider(
    private val fragment: OnboardingPaywallFragment,
    private val kind: Int,
) : () -> Any {
    override operator fun invoke(): Any = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
