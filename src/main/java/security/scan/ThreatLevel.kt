package security.scan

/**
 * How strongly a flagged file points at tracking software; stored by name in the cached result.
 */
enum class ThreatLevel {
    LOW,
    MEDIUM,
    HIGH
}
