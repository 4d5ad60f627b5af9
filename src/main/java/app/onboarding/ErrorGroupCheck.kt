/*
 * Waits 800 ms, or no time at all when checkout is already open. It then shows the local fallback
 * unless the error group is visible or a checkout is pending.
 */
package app.onboarding

import android.view.View
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingPaywallFragment
import kotlinx.coroutines.delay

internal class ErrorGroupCheck(
    private val fragment: OnboardingPaywallFragment,
) {
    suspend fun run() {
        val checkoutAlreadyOpen = fragment.isCheckoutAlreadyOpen()
        delay(if (checkoutAlreadyOpen) 0L else 800L)
        // Nothing is done if the fragment was detached or onboarding began completing during the
        // wait.
        if (!fragment.isAdded || fragment.onboardingCompleting) return
        val binding = fragment.binding!!
        val isErrorVisible = binding.errorGroup.visibility == View.VISIBLE
        val checkoutPending = fragment.checkoutPending
        if (!isErrorVisible && !checkoutPending) {
            fragment.showLocalFallback()
        }
    }
}
