/*
 * Loads a report's devices on Dispatchers.IO, then passes them to the view model with the
 * fragment's ignored devices. It first uses the shared manager's in-memory list when that list is
 * non-empty. Otherwise it reads the newest scan record's devices from LitePal and stores them back
 * into the manager. A missing record, id or device set gives an empty list.
 */
package app.devicelist

import com.valrivio.dorvitor.detector.ui.DevicesReportManager as AppServices
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.ScanRecord
import com.valrivio.dorvitor.detector.ui.report.ReportFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.litepal.LitePal
import org.litepal.extension.find

internal suspend fun ReportFragment.ReportLoader() {
    val loaded =
        withContext(context = Dispatchers.IO) {
            // The lookup is a local anonymous extension function, so its early exits can use plain
            // return statements inside the withContext block.
            val deviceList = fun ReportFragment.(): List<LeDeviceItem>? {
                val service = AppServices.getInstance()
                val cached = service.itemList
                if (cached != null && cached.isNotEmpty()) {
                    return cached
                }

                val records =
                    LitePal
                        .order("time desc")
                        .limit(1)
                        .find<ScanRecord>()
                val record =
                    records.firstOrNull()
                        ?: return emptyList<LeDeviceItem>()
                val recordId = record.id ?: return emptyList<LeDeviceItem>()
                val fromDb =
                    LitePal
                        .where("recordId == ?", recordId.toString())
                        .find<LeDeviceItem>(isEager = true)
                        ?: emptyList<LeDeviceItem>()
                if (fromDb.isNotEmpty()) {
                    // Storing the database result in the manager means the next call returns the
                    // cached list without a query.
                    service.updateItemList(fromDb, true)
                    return fromDb
                }
                return emptyList<LeDeviceItem>()
            }
            deviceList()
        }
    // This line runs after withContext returns, on the caller's context, and the elvis operator
    // guarantees refreshDevices gets a non-null list.
    viewModel.refreshDevices(ignoredDevices, loaded ?: emptyList())
}
