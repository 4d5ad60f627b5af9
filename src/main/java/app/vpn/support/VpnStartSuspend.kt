/*
 * Runs prepareVpnData for the service on the IO dispatcher, suspending the caller until it
 * returns.
 */
package app.vpn.support

import com.valrivio.dorvitor.detector.vpn.TrackingProtectionVpnService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun vpnStartSuspend(service: TrackingProtectionVpnService) {
    withContext(Dispatchers.IO) {
        TrackingProtectionVpnService.prepareVpnData(service)
    }
}
