/*
 * Process-wide telemetry that logs VPN events, keeps atomic counters and forwards selected events
 * to AnalyticsManager from a background scope. The record methods and logError bump the counters
 * from any thread; recordSessionStop reads them for its stop event and then zeroes them for the
 * next session. Only non-recoverable errors and session stops are passed to sendEvent.
 */
package app.vpn.support

import android.util.Log
import app.attribution.AnalyticsManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicLong

object VpnTelemetry {
    /**
     * SupervisorJob keeps one failed send from cancelling later sends; sends run on the IO
     * dispatcher.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    
    // Atomic counters for metrics
    private val totalQueries = AtomicLong(0)
    /**
     * Counts blocks from unknown UIDs; recordSessionStop does not reset it.
     */
    private val unknownBlockedCount = AtomicLong(0)
    private val dohFallbackCount = AtomicLong(0)
    private val errorCount = AtomicLong(0)
    private val sessionCount = AtomicLong(0)
    
    fun logBlocklistLoaded(domainCount: Int, source: String) {
        Log.i("VpnTelemetry", "Blocklist loaded: $domainCount domains from $source")
    }
    
    fun recordDnsBlock(domain: String, isUnknownUid: Boolean) {
        // Bumped once per recordDnsBlock call, whether or not the UID is known.
        totalQueries.incrementAndGet()
        if (isUnknownUid) {
            unknownBlockedCount.incrementAndGet()
            Log.d("VpnTelemetry", "Blocked DNS query for: $domain from unknown")
        }
    }
    
    fun recordDohFallback(domain: String) {
        dohFallbackCount.incrementAndGet()
        Log.d("VpnTelemetry", "DoH fallback for $domain: UDP timeout")
    }
    
    fun recordChannelRecovery(attempt: Int) {
        Log.d("VpnTelemetry", "DNS channel recovered, attempt $attempt")
    }

    fun logError(operation: String, error: Throwable, isRecoverable: Boolean) {
        errorCount.incrementAndGet()
        // Falls back to the class name when the throwable has no message.
        val errorMessage = error.message ?: error.javaClass.simpleName
        Log.e("VpnTelemetry", "VPN error during $operation: $errorMessage", error)
        
        if (!isRecoverable) { // Only send non-recoverable errors to analytics
            scope.launch {
                // The message is cut to 200 characters before sending.
                sendEvent("vpn_error", mapOf(
                    "operation" to operation,
                    "error_type" to error.javaClass.simpleName,
                    "error_message" to errorMessage.take(200),
                    "is_recoverable" to isRecoverable
                ))
            }
        }
    }
    
    fun recordSessionStop(blockedDomains: Long) {
        Log.i("VpnTelemetry", "VPN service stopped, blocked $blockedDomains domains this session")
        scope.launch {
            sendEvent("vpn_protection_stopped", mapOf(
                "blocked_during_session" to blockedDomains,
                "total_queries_processed" to totalQueries.get(),
                "doh_fallback_count" to dohFallbackCount.get(),
                "error_count" to errorCount.get()
            ))
        }
        
        // Reset session counters
        totalQueries.set(0)
        dohFallbackCount.set(0)
        errorCount.set(0)
        sessionCount.set(0)
    }
    
    fun sendEvent(eventName: String, params: Map<String, Any>) {
        // Single exit to AnalyticsManager.capture; both launched events go through here.
        AnalyticsManager.capture(eventName, params)
    }
}
