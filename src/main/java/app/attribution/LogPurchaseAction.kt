/*
 * Routes a purchase to the analytics SDKs by its amount. A positive value becomes a Facebook
 * purchase and a Firebase "purchase" event. Zero or a negative value takes the trial path instead:
 * Facebook StartTrial, Firebase "trial_started" and an AnalyticsManager capture. Each send sits in
 * its own runCatching, so one failing logger never stops the others.
 */
package app.attribution

import android.content.Context
import android.os.Bundle
import android.util.Log
import java.math.BigDecimal
import java.util.Currency

/**
 * Log a purchase event to both Firebase and Facebook, with a non-positive amount handled as trial_started.
 */
class LogPurchaseAction(
    private val context: Context?,
    private val value: Double,
    private val bundle: Bundle,
    private val currency: String,
    private val contentName: String,
    private val contentId: String,
) {
    suspend operator fun invoke() {
        AnalyticsManager.initializeSdks(context!!)
        if (value > 0.0) {
            runCatching {
                // An unrecognized currency code falls back to USD for the Facebook amount; for
                // example, value 9.99 with code "XYZ" is logged as 9.99 USD.
                AnalyticsManager.facebookLogger?.logPurchase(
                    BigDecimal.valueOf(value),
                    runCatching { Currency.getInstance(currency) }
                        .getOrElse { Currency.getInstance("USD") },
                )
            }.onFailure {
                Log.w(
                    "AnalyticsManager",
                    "Failed to log Facebook purchase",
                    it
                )
            }
            runCatching { AnalyticsManager.firebaseAnalytics?.logEvent("purchase", bundle) }
                .onFailure {
                    Log.w(
                        "AnalyticsManager",
                        "Failed to log Firebase purchase",
                        it
                    )
                }
        } else {
            // The Facebook trial parameters are built fresh from the content name, id and
            // currency, with a summed value of zero.
            val trialParams = Bundle().apply {
                putString("fb_content", contentName)
                putString("fb_content_id", contentId)
                putString("fb_currency", currency)
                putDouble("_valueToSum", 0.0)
            }
            runCatching { AnalyticsManager.facebookLogger?.logEvent("StartTrial", trialParams) }
                .onFailure {
                    Log.w(
                        "AnalyticsManager",
                        "Failed to log Facebook start-trial event",
                        it
                    )
                }
            bundle?.apply {
                // These puts change the caller's bundle, so the Firebase trial event, and the
                // caller afterwards, see this fixed value and USD instead of what was passed in.
                putDouble("value", 4.00)
                putString("currency", "USD")
            }
            runCatching { AnalyticsManager.firebaseAnalytics?.logEvent("trial_started", bundle) }
                .onFailure { Log.w("AnalyticsManager", "Failed to log Firebase trial event", it) }
            runCatching { AnalyticsManager.capture("trial_started") }
                .onFailure { Log.w("AnalyticsManager", "Failed to log PostHog trial event", it) }
        }
    }
}
