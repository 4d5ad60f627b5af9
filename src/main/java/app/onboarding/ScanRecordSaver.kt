package app.onboarding

import app.home.SecurityStreakLoader
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.ScanRecord
import app.services.AppServices
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Writes the scan summary and its per-device rows, replaces the stored
 * device list, then runs the follow-up work on the IO dispatcher.
 */
suspend fun saveScanRecord(devices: List<LeDeviceItem>) {
    val now = System.currentTimeMillis()
    val record = ScanRecord(now, devices.size)
    // A save that throws counts as not saved, so no device rows get linked to a record without an
    // id.
    val saved = runCatching { record.save() }.getOrDefault(false)
    if (saved && record.id != null && devices.isNotEmpty()) {
        devices.forEach {
            it.recordId = record.id
            runCatching { it.save() }
        }
    }
    // The stored device list is replaced even when the summary save failed or the list is empty.
    AppServices.repository.deviceItemDao().setLatestItems(isRecord = false, items = devices.toMutableList())
    withContext(Dispatchers.IO) {
        SecurityStreakLoader(2, null).invokeSuspend(Unit)
    }
}
