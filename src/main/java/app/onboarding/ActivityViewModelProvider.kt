/*
 * Gives onboarding step 4 a lazily created SharedViewModel held in its host activity's store.
 */
package app.onboarding

import androidx.lifecycle.ViewModelLazy
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingStep4Fragment

/** Activity-scoped view model of onboarding step 4. */
private fun OnboardingStep4Fragment.activityViewModels(): Lazy<SharedViewModel> {
    // Each lambda first runs on value access, so the fragment must be attached by then or
    // requireActivity() throws.
    return ViewModelLazy(
        SharedViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory },
        { requireActivity().defaultViewModelCreationExtras },
    )
}
