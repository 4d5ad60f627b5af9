/*
 * Immutable record of one flagged app with its risk score and reasons.
 */
package security.scan

data class ThreatApp(
    val label: String,
    val packageName: String,
    val riskScore: Int,
    val riskReasons: List<String>,
    val installerPackage: String?
)
