package app.attribution

/**
 * Each property map may be null or empty. Data-class equality compares all four fields.
 */
data class QueuedPostHogEvent(
    val eventName: String,
    val properties: HashMap<String, Any?>?,
    val userProperties: HashMap<String, Any?>?,
    val userPropertiesSetOnce: HashMap<String, Any?>?
)
