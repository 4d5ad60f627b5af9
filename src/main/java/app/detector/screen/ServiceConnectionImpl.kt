/*
 * Implements ServiceConnection for three owners, chosen by kind, with self cast to that owner in
 * each callback: 0 for a DeviceDetailFragment, 1 for a ServiceHost, and any other value for a
 * CryptoObjectHolder. For kind 0 the bound sound service is set up and connected to the address
 * pending in the fragment's view model. Kind 1 posts both connect and disconnect work to the
 * host's handler. The last kind keeps a Messenger to the bound service and sends the messages
 * queued before the bind. If self is the wrong type for its kind, the first callback throws a
 * ClassCastException.
 */
package app.detector.screen

import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.util.Log
import app.binding.PostedConnection
import app.bluetooth.ServiceBinder
import app.remote.PostedDisconnect
import app.remote.ServiceHost
import app.session.CryptoObjectHolder
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ServiceConnectionImpl(val kind: Int,
                            val self: Any) : ServiceConnection
{

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        var address: String? = null
        when (kind) {
            0 -> {
                val bluetoothBinder = service as ServiceBinder
                val bluetoothLeSoundService = bluetoothBinder.service
                // The adapter, address, connection state and started flag are all assigned before
                // connectGatt2 is called.
                bluetoothLeSoundService.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

                val fragment = self as DeviceDetailFragment

                // With no pending address nothing is connected; soundFailed is set to true
                // instead.
                address = fragment.viewModel?.pendingScanState?.d() as String?
                if (address != null && !address.isBlank()) {
                    // This local kind shadows the class's kind. It holds the fragment's device
                    // kind, which is stored as the service's connectionState.
                    val kind = fragment.deviceKind
                    bluetoothLeSoundService.deviceAddress = address
                    bluetoothLeSoundService.connectionState = kind
                    bluetoothLeSoundService.started = false
                    bluetoothLeSoundService.connectGatt2()
                } else {
                    fragment.viewModel?.soundFailed?.g(true)
                }
            }
            1 -> {
                val serviceHost = self as ServiceHost
                serviceHost.logger.info("ServiceConnectionImpl.onServiceConnected(%s)", name)

                // The connection is not handled inside this callback; it is wrapped and posted to
                // the host's handler.
                val connectionCallback = PostedConnection(this, service)
                serviceHost.handler().post(connectionCallback)

            }
            else -> {
                Log.d("SessionLifecycleClient", "Connected to SessionLifecycleService. Queue size ${(self as CryptoObjectHolder).queue.size}")
                val setupImpl = self as CryptoObjectHolder
                setupImpl.messenger = Messenger(service)
                // drainTo empties the shared queue into this local list at once. The list is then
                // passed to flushQueue in a coroutine on the holder's context.
                val e = ArrayList<Message?>()
                setupImpl.queue.drainTo(e)
                CoroutineScope(setupImpl.context).launch {
                    flushQueue(setupImpl, e)
                }
            }
        }
    }

    override fun onServiceDisconnected(name: ComponentName) {
        when (kind){
            0 -> {
                val fragment = self as DeviceDetailFragment
                // On disconnect both the playing and connecting flags are set to false.
                fragment.viewModel?.soundPlaying?.g(false)
                fragment.viewModel?.connecting?.g(false)
            }
            1 -> {
                val serviceHost = self as ServiceHost
                serviceHost.logger.info("ServiceConnectionImpl.onServiceDisconnected(%s)", name)
                // The disconnect follows the same path as the connect: it is wrapped and posted to
                // the host's handler.
                val disconnectionCallback = PostedDisconnect(1, this)
                serviceHost.handler().post(disconnectionCallback)
            }
            else -> {
                Log.d("SessionLifecycleClient", "Disconnected from SessionLifecycleService")
                val setupImpl = self as CryptoObjectHolder
                // A null messenger records that the holder is no longer bound.
                setupImpl.messenger = null
            }
        }
    }

}
