/*
 * Connects a paywall UI's events to the hosting sheet and to analytics. A Close action and the
 * paywall's own close callback both log a dismissal and dismiss the sheet, while other actions
 * fall through to the default handling. When the paywall is shown, it logs the load time since the
 * sheet's startTime and reports the display to AdaptyManager.
 */
package app.cancelflow

import android.content.Context
import android.os.SystemClock
import com.adapty.models.AdaptyPaywall
import com.adapty.ui.AdaptyUI
import com.adapty.ui.listeners.AdaptyUiDefaultEventListener
import app.attribution.AnalyticsManager
import app.attribution.AdaptyManager

class PaywallEventListener(val sheet: PlacementPaywallFragment, val paywall: AdaptyPaywall) : AdaptyUiDefaultEventListener() {
    override fun onActionPerformed(action: AdaptyUI.Action, context: Context) {
        if (action == AdaptyUI.Action.Close) {
            trackPaywallClosed()
            // dismissAllowingStateLoss lets the dismissal go through even after the host has saved
            // its state.
            sheet.dismissAllowingStateLoss()
        } else {
            super.onActionPerformed(action, context)
        }
    }

    override fun onPaywallClosed() {
        trackPaywallClosed()
        sheet.dismissAllowingStateLoss()
    }

    override fun onPaywallShown(context: Context) {
        super.onPaywallShown(context)
        val elapsedRealtime = SystemClock.elapsedRealtime()

        var loadDurationMs = elapsedRealtime - sheet.startTime
        // Clamped so that a startTime later than now never gives a negative duration; e.g. 1500 ms
        // gives load_duration_ms 1500 and load_duration_seconds 1.5.
        if (loadDurationMs < 0L) {
            loadDurationMs = 0L
        }
        val placement = sheet.placement

        val properties = mapOf(
            Pair("placement", placement),
            Pair("load_duration_ms", loadDurationMs),
            Pair("load_duration_seconds", loadDurationMs / 1000.0)
        )
        AnalyticsManager.capture("testing_paywall_viewed", properties)
        AdaptyManager.logPaywallShown(paywall)
    }

    private fun trackPaywallClosed() {
        AnalyticsManager.capture("testing_paywall_dismissed")
    }
}
