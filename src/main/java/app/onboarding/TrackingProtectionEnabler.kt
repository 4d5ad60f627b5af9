/*
 * Acts on a button tap on the tracking protection onboarding screen. The enable mode either
 * launches the VPN consent request or, when consent already exists, marks protection enabled and
 * starts the VPN service. The skip mode only records the step.
 */
package app.onboarding

import android.content.Intent
import android.net.VpnService
import androidx.core.content.ContextCompat
import app.attribution.AnalyticsManager
import app.vpn.support.TrackingProtectionPrefs
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingTrackingProtectionFragment
import com.valrivio.dorvitor.detector.vpn.TrackingProtectionVpnService

/**
 * Handles the Enable and Not now taps of the tracking protection onboarding screen;
 * both end in exitOnboarding() unless the VPN permission still has to be asked for.
 */
class TrackingProtectionEnabler(
    private val fragment: OnboardingTrackingProtectionFragment,
    private val mode: Int, // 0 = enable, otherwise skip
) : Function0<Unit> {
    override fun invoke() {
        when (mode) {
            0 -> {
                // A non-null intent means the user has not yet granted VPN consent.
                val prepareIntent = VpnService.prepare(fragment.requireContext())
                if (prepareIntent != null) {
                    // The screen stays open here; what happens after the consent result is handled
                    // through the fragment's launcher.
                    fragment.permLauncher.launch(prepareIntent)
                } else {
                    val ctx = fragment.requireContext()
                    // Protection is only marked enabled and the service started when prepare
                    // reports that no consent is pending.
                    if (VpnService.prepare(ctx) == null) {
                        TrackingProtectionPrefs.setProtectionEnabled(ctx, true)
                        ContextCompat.startForegroundService(
                            ctx,
                            Intent(
                                ctx,
                                TrackingProtectionVpnService::class.java,
                            ),
                        )
                    }
                    // The step is recorded as "enabled" and onboarding is left in this branch even
                    // if the check above did not start the service.
                    AnalyticsManager.trackOnboardingStep("tracking_protection", "enabled")
                    fragment.exitOnboarding()
                }
            }

            else -> {
                // Any mode other than 0 records the step as skipped without touching VPN state.
                AnalyticsManager.trackOnboardingStep("tracking_protection", "skipped")
                fragment.exitOnboarding()
            }
        }
    }
}
