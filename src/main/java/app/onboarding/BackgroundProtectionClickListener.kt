/*
 * Handles the two buttons of the background protection onboarding screen. Both paths log an
 * analytics event and leave through navigateBackOrToMain, but continue reports whether the
 * protection switch is checked, while skip first marks protection as skipped on the fragment.
 */
package app.onboarding

import android.view.View
import app.attribution.AnalyticsManager
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingBackgroundProtectionFragment

/**
 * mode 0 handles "continue", any other mode handles "skip".
 */
internal class BackgroundProtectionClickListener(
    private val fragment: OnboardingBackgroundProtectionFragment,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val enabled = fragment.binding.protectionSwitch.isChecked
                AnalyticsManager.trackOnboarding("background_protection", "continue", mapOf("enabled" to enabled))
                fragment.navigateBackOrToMain()
            }
            else -> {
                AnalyticsManager.logOnboardingEvent("background_protection", "skipped")
                fragment.markProtectionSkipped()
                fragment.navigateBackOrToMain()
            }
        }
    }
}
