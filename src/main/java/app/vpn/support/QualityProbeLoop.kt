/*
 * Probes the configured host every 30 seconds and stores latency, loss and a status grade in the
 * owner's qualityState. Each round runs on the IO dispatcher and makes five reachability checks,
 * 200 ms apart. It then averages the round-trip times of the successful checks and grades them.
 */
package app.vpn.support

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

suspend fun QualityProbeLoop(scope: CoroutineScope, owner: BlocklistStore) {
    while (scope.isActive) {
        withContext(Dispatchers.IO) {
            owner.let {
                // This returns from withContext only, so a skipped round still waits the 30 s
                // delay. Rounds stay skipped while isConnected is false, including after a round
                // here found no replies.
                if (!it.qualityState.value.isConnected) return@withContext

                val targets =
                    listOf(TrackingProtectionPrefs.getEndpoint(it.context, "tracking_protection_probe_host", "1.1.1.1"))
                val latencies = mutableListOf<Long>()
                var successCount = 0

                repeat(5) {
                    for (target in targets) {
                        try {
                            val startTime = System.currentTimeMillis()
                            val inetAddress = java.net.InetAddress.getByName(target)
                            // The timing covers the name lookup plus the reachability check, which
                            // waits up to 3000 ms.
                            val isReachable = inetAddress.isReachable(3000)
                            val endTime = System.currentTimeMillis()

                            if (isReachable) {
                                val latency = endTime - startTime
                                latencies.add(latency)
                                successCount++
                            }
                        } catch (_: Exception) {
                        }
                    }
                    delay(200)
                }

                val avgLatency =
                    if (latencies.isNotEmpty()) latencies.average()
                        .toLong() else Long.MAX_VALUE
                // One target per round gives five probes, so 3 successes mean (5-3)/5*100 = 40%
                // loss.
                val packetLoss =
                    ((5 - successCount).toFloat() / 5) * 100f

                // Any lost probe means at least 20% loss, which fails every loss bound and grades
                // POOR. For example, five replies averaging 80 ms give GOOD.
                val status = when {
                    successCount == 0 -> ConnectionStatus.DISCONNECTED
                    avgLatency < 50 && packetLoss < 1f -> ConnectionStatus.EXCELLENT
                    avgLatency < 100 && packetLoss < 5f -> ConnectionStatus.GOOD
                    avgLatency < 200 && packetLoss < 10f -> ConnectionStatus.FAIR
                    else -> ConnectionStatus.POOR
                }

                // The Long.MAX_VALUE average from a round with no successes never reaches
                // latencyMs, which is stored as 0 instead.
                it.qualityState.value = it.qualityState.value.copy(
                    status = status,
                    latencyMs = if (successCount > 0) avgLatency else 0,
                    packetLossPercent = packetLoss,
                    isConnected = successCount > 0,
                    lastUpdated = System.currentTimeMillis()
                )

                Log.d(
                    "VpnTelemetry",
                    "Network quality: ${status.name}, latency=${it.qualityState.value.latencyMs}ms, loss=${packetLoss}%"
                )
            }
        }
        delay(30000)
    }
}
