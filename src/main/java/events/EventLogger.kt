package events

import app.attribution.AnalyticsManager

/** Logs a named analytics event, with no context at hand (also imported as tracking.EventLogger). */
object EventLogger {
    @JvmStatic
    fun logEvent(name: String) {
        AnalyticsManager.capture(name)
    }

    /** The event with one value, sent as its "value" property. */
    @JvmStatic
    fun trackEvent(name: String, value: String) {
        AnalyticsManager.capture(name, mapOf("value" to value))
    }
}
