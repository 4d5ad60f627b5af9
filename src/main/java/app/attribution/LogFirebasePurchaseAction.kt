/*
 * Initializes the analytics SDKs, then logs the given bundle as a Firebase "purchase" event; any
 * failure is logged as a warning and not rethrown.
 */
package app.attribution

import android.content.Context
import android.os.Bundle
import android.util.Log

class LogFirebasePurchaseAction(
    private val context: Context?,
    private val bundle: Bundle,
) {
    suspend operator fun invoke() {
        AnalyticsManager.initializeSdks(context!!)
        runCatching { AnalyticsManager.firebaseAnalytics?.logEvent("purchase", bundle) }
            .onFailure {
                Log.w(
                    "AnalyticsManager",
                    "Failed to log Firebase purchase",
                    it
                )
            }
    }
}
