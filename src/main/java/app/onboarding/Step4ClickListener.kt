/*
 * Routes Step 4 clicks by the action code fixed at construction: 0 starts a Bluetooth scan, 1
 * unlocks, and any other code opens the locked results.
 */
package app.onboarding

import app.attribution.AnalyticsManager
import app.ui.ViewPressFeedback
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingStep4Fragment

class Step4ClickListener(
    val fragment: OnboardingStep4Fragment,
    val action: Int,
) : android.view.View.OnClickListener {

    override fun onClick(view: android.view.View) {
        when (action) {
            0 -> {
                // binding!! assumes the click arrives while the fragment's view binding exists,
                // and a null binding throws here.
                ViewPressFeedback.animatePress(fragment.binding!!.scanNowButton)
                AnalyticsManager.trackOnboardingStep("step4", "scan_tapped")
                fragment.requestBluetoothPermissions()
            }
            1 -> {
                ViewPressFeedback.animatePress(fragment.binding!!.unlockButton)
                fragment.trackAndNavigate("onboarding_step4_unlock_tapped")
            }
            else -> fragment.trackAndNavigate("onboarding_step4_locked_results_tapped")
        }
    }
}
