package app.vpn.support

/**
 * Network quality from the latest probe, best first.
 */
enum class ConnectionStatus {
    EXCELLENT,
    GOOD,
    FAIR,
    POOR,
    DISCONNECTED,
}
