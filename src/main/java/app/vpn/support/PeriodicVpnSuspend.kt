/*
 * Every 60 seconds while the scope is active, re-posts the service's foreground notification;
 * cancellation ends the delay and the loop.
 */
package app.vpn.support

import com.valrivio.dorvitor.detector.vpn.TrackingProtectionVpnService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun periodicVpnSuspend(scope: CoroutineScope, service: TrackingProtectionVpnService) {
    while (scope.isActive) {
        delay(60_000L)
        service.startForegroundNotification()
    }
}
