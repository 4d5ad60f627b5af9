/*
 * Holds the history screen state in a MutableStateFlow that starts out loading with no devices,
 * and exposes a read-only view of it to the UI. refresh hands the work to StateRefresher in the
 * ViewModel's coroutine scope. DeviceListLoader calls back into computeRisk for each device it
 * builds.
 */
package dorvitor.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.attribution.DetectedCategoryHolder
import app.detector.background.DeviceCategory
import app.devicelist.DeviceCounts
import app.devicelist.RiskLevel
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.math.pow
import tracking.MapConfigStore

class HistoryViewModel : ViewModel() {
    val state = MutableStateFlow(HistoryScreenState(
        category = DeviceCategory.TOTAL,
        devices = emptyList(),
        isLoading = true,
        summary = DeviceCounts(0,0,0,0,0,0,0)
    ))
    val uiState = state.asStateFlow()

    /**
     * Reloads the device list; devices whose name or address appears in query are left out.
     */
    fun refresh(query: String) {
        // Each call launches a separate coroutine that is cancelled when the ViewModel is cleared;
        // overlapping refreshes each write their own result when they finish.
        viewModelScope.launch { StateRefresher(this@HistoryViewModel, query).refresh() }
    }

   fun computeRisk(localItem: LeDeviceItem, rssi: Int, category: DetectedCategoryHolder): RiskLevel {
       val bluetoothDevice = localItem.device
       val dist = 10.0.pow((rssi - 59) / 25.0)
       // Plain Bluetooth devices are rated by distance alone: dist < 6 holds while rssi is 78 or
       // less, so rssi 70 gives about 2.8 and WARNING.
       if (category == DetectedCategoryHolder.BLUETOOTH) {
           return when {
               dist < 6.0 -> RiskLevel.WARNING
               else -> RiskLevel.SAFE
           }
       }
       val confidence = MapConfigStore.evaluate(bluetoothDevice)
       // Other categories follow the ordinal of the evaluated status; only ordinal 3 falls back to
       // distance, and any ordinal above 3 throws.
       return when (confidence.status.ordinal) {
           0, 1 -> RiskLevel.WARNING
           2 -> RiskLevel.DANGER
           3 -> when {
               dist < 2.0 -> RiskLevel.WARNING
               dist < 6.0 -> RiskLevel.WARNING
               else -> RiskLevel.SAFE
           }
           else -> throw NoWhenBranchMatchedException()
       }

   }
}
