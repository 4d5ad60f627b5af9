/*
 * Suspending wrapper passing the service and attempt number to runDnsWorker.
 */
package app.vpn.support

import com.valrivio.dorvitor.detector.vpn.TrackingProtectionVpnService

suspend fun vpnDelayedSuspend(service: TrackingProtectionVpnService, attempt: Int) {
    TrackingProtectionVpnService.runDnsWorker(service, attempt)
}
