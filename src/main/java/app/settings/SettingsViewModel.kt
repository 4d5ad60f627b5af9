package app.settings

import androidx.lifecycle.ViewModel
import app.worker.tasks.ScanScheduler
import com.valrivio.dorvitor.detector.notifications.NotificationService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * View model of the settings screen. The scheduler and the notification service are held for the
 * screen's background-scan actions.
 */
class SettingsViewModel(
    val backgroundWorkScheduler: ScanScheduler,
    val notificationService: NotificationService,
) : ViewModel() {
    /**
     * State of the restore dialog. It starts at Idle; only restoreState is written, observers
     * collect dialogState.
     */
    val restoreState = MutableStateFlow<SettingsDialogState>(SettingsDialogState.Idle)

    val dialogState: StateFlow<SettingsDialogState> = restoreState.asStateFlow()
}
