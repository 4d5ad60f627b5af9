package app.startup

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.valrivio.dorvitor.detector.vpn.VpnBlocklistRefreshWorker
import com.valrivio.dorvitor.detector.worker.ScanBluetoothWorker

/**
 * The worker factories of the object graph: type 0 builds the background scan worker, type 1 the
 * blocklist refresh worker.
 */
class DispatcherProvider(val type: Int) {
    fun create(context: Context, params: WorkerParameters): ListenableWorker = when (type) {
        0 -> ScanBluetoothWorker(context, params)
        1 -> VpnBlocklistRefreshWorker(context, params)
        else -> throw AssertionError(type)
    }
}
