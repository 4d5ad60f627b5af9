/*
 * Immutable record of one flagged file, carrying its location, size, threat level and the text
 * explaining why.
 */
package security.scan

data class SuspiciousFile(
    val id: String,
    val relativePath: String,
    val sizeBytes: Long,
    val reason: String,
    val parent: String,
    val absolutePath: String,
    val contentUri: String?,
    val threatLevel: ThreatLevel,
    val ownerPackage: String?,
    val explanation: String
)
