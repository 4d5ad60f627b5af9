/*
 * Persists a finished scan on the IO dispatcher: a ScanRecord with the current time and device
 * count, then each device tagged with that record's id.
 */
package app.onboarding

import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.ScanRecord
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingModernScanFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ScanResultsSaver(
    private val fragment: OnboardingModernScanFragment,
    private val items: List<LeDeviceItem>
) {
    suspend fun save() {
        withContext(Dispatchers.IO) {
            val record = ScanRecord(System.currentTimeMillis(), items.size)
            // devices are only linked when the record was stored successfully
            if (runCatching { record.save() }.getOrDefault(false) && record.id != null && items.isNotEmpty()) {
                items.forEach { item ->
                    item.recordId = record.id
                    // One device that fails to save does not stop the others; its error is
                    // dropped.
                    runCatching { item.save() }
                }
            }
            // Runs whether or not the record saved, so the repository receives every item,
            // including an empty list.
            AppServices.repository.insertDeviceRecords(false, items.toMutableList())
            SecurityStreakUseCase(AppServices.repository).loadSnapshot(null)
        }
    }
}
