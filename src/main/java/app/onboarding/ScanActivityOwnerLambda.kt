/*
 * Returns the hosting activity's view model store (kind 0), creation extras (kind 1) or provider
 * factory (any other kind), each read on invoke through requireActivity.
 */
package app.onboarding

import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingModernScanFragment

class ScanActivityOwnerLambda(
    private val fragment: OnboardingModernScanFragment,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
}
