/*
 * Carries one PostHog event name with its event properties and optional user property maps.
 */
package app.attribution

data class QueuedPostHogEvent(
    val eventName: String,
    val properties: Map<String, Any>?,
    val userProperties: Map<String, Any>? = null,
    val userPropertiesSetOnce: Map<String, Any>? = null
)
