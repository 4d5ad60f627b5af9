/*
 * Suspending block that collects the tracking protection state flow obtained from
 * TrackingProtectionPrefs and writes each emitted state into the view model's uiState. It stays
 * suspended for as long as that flow keeps emitting, and its scope argument is not used.
 */
package app.vpn.ui

import app.vpn.support.TrackingProtectionPrefs
import app.vpn.support.TrackingProtectionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class ProtectionFlowCollector(val viewModel: BlocklistViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        TrackingProtectionPrefs.getStateHolder(viewModel.context).collect(
            collector = object : FlowCollector<TrackingProtectionState> {
                override suspend fun emit(value: TrackingProtectionState) {
                    viewModel.uiState.value = value
                }
            },
        )
    }
}
