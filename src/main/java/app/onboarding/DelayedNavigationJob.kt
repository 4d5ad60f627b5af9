package app.onboarding

import app.navigation.NavigationUtils
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingScanPlanFragment
import kotlinx.coroutines.delay

// Waits 180 ms, then navigates on if the fragment is still added.
class DelayedNavigationJob(private val fragment: OnboardingScanPlanFragment) {
    suspend fun run() {
        // The navigation is skipped if the coroutine is cancelled during the delay.
        delay(180L)
        // The fragment may be removed during the wait; navigating from it then is skipped.
        if (fragment.isAdded) {
            NavigationUtils.findNavController(fragment).navigate(R.id.action_scan_plan_to_pre_paywall, null, null)
        }
    }
}
