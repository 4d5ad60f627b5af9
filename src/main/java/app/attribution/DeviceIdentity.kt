package app.attribution

/**
 * Canonical device identity model.
 */
data class DeviceIdentity(
    val canonicalName: String,
    val category: DeviceType,
    val confidence: Confidence,
    val detectionSignals: List<String>,
    val ecosystem: String? = null,
    val notes: String? = null
)
