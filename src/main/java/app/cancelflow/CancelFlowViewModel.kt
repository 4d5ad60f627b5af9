/*
 * Holds the cancel flow's screen state in a MutableStateFlow that starts at InitialState, and
 * exposes it through readonlyFlow as a StateFlow that observers cannot write to.
 */
package app.cancelflow

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.worker.tasks.ScanScheduler
import com.valrivio.dorvitor.detector.notifications.NotificationService

class CancelFlowViewModel(backgroundWorkScheduler: ScanScheduler, notificationService: NotificationService) : ViewModel() {
    val stateFlow: MutableStateFlow<Any?> = MutableStateFlow<Any?>(InitialState)

    val readonlyFlow: StateFlow<Any?> = stateFlow.asStateFlow()
}
