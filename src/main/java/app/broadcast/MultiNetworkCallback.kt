/*
 * One ConnectivityManager.NetworkCallback class sends network events to a target object given at
 * construction, with kind choosing the handler. Kind 0 recomputes a SubscriptionStatus when a
 * network is lost or its capabilities change. Kind 1 tells a PermissionRequester when a network
 * becomes available or is lost. Kind 2 keeps a BlocklistStore's connected flag current, starts a
 * quality probe when a network appears, and records the transport type when capabilities change.
 * Unhandled events fall back to the platform default, except onLost, where every kind other than 0
 * and 1 is treated as a BlocklistStore.
 */
package app.broadcast

import Qb.B_2
import Tb.z0_2
import Vb.c_2
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.vpn.support.NetworkQualityState
import app.vpn.support.QualityProbeOnce
import app.work.WorkLogger
import app.vpn.support.BlocklistStore
import permissions.PermissionRequester

class MultiNetworkCallback : ConnectivityManager.NetworkCallback {
    // Selects which handler the callbacks run for this instance
    val kind: Int
    /**
     * Cast to the type its kind expects; a mismatch throws when the callback fires.
     */
    val target: Any?

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    override fun onAvailable(network: Network) {
        when (kind) {
            1 -> PermissionRequester.onNetworkChanged(target as PermissionRequester, network, true)
            2 -> {
                val store = target as BlocklistStore
                BlocklistStore.setConnected(store, true)
                // The probe is built around the store and handed to B_2.u together with the
                // store's scope.
                val probe = QualityProbeOnce(store, null)
                B_2.u(store.scope as c_2, null, null, probe, 3)
            }
            else -> super.onAvailable(network)
        }
    }

    override fun onLost(network: Network) {
        when (kind) {
            0 -> {
                WorkLogger.get().log(SubscriptionStatus.TAG, "Network connection lost")
                val sub = target as SubscriptionStatus
                sub.updateStatus(sub.currentStatus())
            }
            1 -> PermissionRequester.onNetworkChanged(target as PermissionRequester, network, false)
            else -> BlocklistStore.setConnected(target as BlocklistStore, false)
        }
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        when (kind) {
            0 -> {
                WorkLogger.get().log(SubscriptionStatus.TAG, "Network capabilities changed: $networkCapabilities")
                val sub = target as SubscriptionStatus
                sub.updateStatus(sub.currentStatus())
            }
            2 -> {
                // The checks run in order, so a network with both Wi-Fi and cellular transports is
                // labelled WiFi.
                val connType = when {
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WiFi"
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "Cellular"
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "Ethernet"
                    else -> "Other"
                }
                val v = target as BlocklistStore
                val s = v.state as z0_2<*>
                // Only connectionType is replaced; the other fields of the current state are
                // copied, and the copy is passed to j.
                val updated = (s.value as NetworkQualityState).copy(connectionType = connType)
                s.j(null, updated)
            }
            else -> super.onCapabilitiesChanged(network, networkCapabilities)
        }
    }
}
