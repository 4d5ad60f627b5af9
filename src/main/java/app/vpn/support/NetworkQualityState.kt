/*
 * An immutable snapshot of probed connection quality. The defaults describe a connected, GOOD link
 * with zero latency and zero loss.
 */
package app.vpn.support

data class NetworkQualityState(
    val status: ConnectionStatus = ConnectionStatus.GOOD,
    val latencyMs: Long = 0,
    val packetLossPercent: Float = 0f,
    val isConnected: Boolean = true,
    val connectionType: String = "Unknown",
    val lastUpdated: Long = System.currentTimeMillis()
)
