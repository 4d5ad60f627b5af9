/*
 * Suspend function object that checks ScanRecordUtils.isReady with the view model's application,
 * ignoring the result.
 */
package app.devices.ui

import app.attribution.ScanRecordUtils
import kotlinx.coroutines.CoroutineScope

class ScanStateSuspendLambda(
    private val viewModel: BluetoothScanViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ScanRecordUtils.isReady(viewModel.getApplication())
    }
}
