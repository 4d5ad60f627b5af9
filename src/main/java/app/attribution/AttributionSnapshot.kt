/*
 * Holds one resolved attribution: its channel, classification, status, source and time.
 */
package app.attribution

data class AttributionSnapshot(
    val channel: String?,
    val classification: String,
    val status: String,
    val resolutionSource: String,
    val resolvedAtMs: Long
)
