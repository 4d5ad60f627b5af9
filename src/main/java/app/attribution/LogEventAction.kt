/*
 * Sends one named event, with optional parameters, to both the Firebase and Facebook loggers after
 * making sure the SDKs are initialized.
 */
package app.attribution

import android.content.Context
import android.os.Bundle
import android.util.Log

/**
 * Log an arbitrary event with parameters to Firebase + Facebook.
 */
class LogEventAction(
    private val context: Context?,
    private val eventName: String,
    private val params: Bundle?
) {
    suspend operator fun invoke() {
        AnalyticsManager.initializeSdks(context!!)
        // Each logger is tried on its own, so a failure or a missing logger on one side still lets
        // the other send.
        runCatching { AnalyticsManager.firebaseAnalytics?.logEvent(eventName, params) }
            .onFailure { Log.w("AnalyticsManager", "Failed to log Firebase event: $eventName", it) }
        runCatching { AnalyticsManager.facebookLogger?.logEvent(eventName, params) }
            .onFailure { Log.w("AnalyticsManager", "Failed to log Facebook event: $eventName", it) }
    }
}
