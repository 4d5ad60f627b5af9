/*
 * Builds an AnalyticsManager for the service on the IO dispatcher, loads the blocklist manager if
 * present, then runs the packet loop.
 */
package app.vpn.support

import com.valrivio.dorvitor.detector.vpn.TrackingProtectionVpnService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun vpnMonitorSuspend(service: TrackingProtectionVpnService) {
    withContext(Dispatchers.IO) {
        AnalyticsManager(service)
    }
    
    service.blocklistManager?.load()
    
    // Now start packet loop
    TrackingProtectionVpnService.runPacketLoop(service)
}
