/*
 * Runs a single probe round on the IO dispatcher and updates the owner's qualityState. It uses the
 * same five-check measurement and grading as QualityProbeLoop.
 */
package app.vpn.support

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Quality metrics probing
suspend fun QualityProbeOnce(owner: BlocklistStore) {
   withContext(Dispatchers.IO) {
   owner.let {
       // Does nothing while the stored state is disconnected, so a zero-success result here stops
       // later calls from probing.
       if (!it.qualityState.value.isConnected) return@withContext

       // Probe Cloudflare DNS
       val targets = listOf(TrackingProtectionPrefs.getEndpoint(it.context, "tracking_protection_probe_host", "1.1.1.1"))
       val latencies = mutableListOf<Long>()
       var successCount = 0

       repeat(5) {
           for (target in targets) {
               // Unreachable hosts and lookup failures count as lost probes rather than errors.
               try {
                   val startTime = System.currentTimeMillis()
                   val inetAddress = java.net.InetAddress.getByName(target)
                   val isReachable = inetAddress.isReachable(3000)
                   val endTime = System.currentTimeMillis()

                   if (isReachable) {
                       val latency = endTime - startTime
                       latencies.add(latency)
                       successCount++
                   }
               } catch (_: Exception) { }
           }
           delay(200)
       }

       val avgLatency = if (latencies.isNotEmpty()) latencies.average().toLong() else Long.MAX_VALUE
       val totalAttempts = 5
       // totalAttempts assumes a single target; with one target, 4 successes give 20% loss.
       val packetLoss = ((totalAttempts - successCount).toFloat() / totalAttempts) * 100f

       // Determine status
       val status = when {
           // This is checked first, so the Long.MAX_VALUE average from a round with no replies is
           // never graded.
           successCount == 0 -> ConnectionStatus.DISCONNECTED
           avgLatency < 50 && packetLoss < 1f -> ConnectionStatus.EXCELLENT
           avgLatency < 100 && packetLoss < 5f -> ConnectionStatus.GOOD
           avgLatency < 200 && packetLoss < 10f -> ConnectionStatus.FAIR
           else -> ConnectionStatus.POOR
       }

       // copy keeps connectionType as it was; only the measured fields and the timestamp change.
       it.qualityState.value = it.qualityState.value.copy(
           status = status,
           latencyMs = if (successCount > 0) avgLatency else 0,
           packetLossPercent = packetLoss,
           isConnected = successCount > 0,
           lastUpdated = System.currentTimeMillis()
       )

       Log.d("VpnTelemetry", "Network quality: ${status.name}, latency=${it.qualityState.value.latencyMs}ms, loss=${packetLoss}%")
   }
   }
}
