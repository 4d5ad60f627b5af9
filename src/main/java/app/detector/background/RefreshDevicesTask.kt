/*
 * Loads the device list's devices off the main thread and passes them, with the activity's ignored
 * devices, to its view model. Devices the report manager already holds win. Only when it is empty
 * does the newest ScanRecord by time supply its stored items, and those go into the manager before
 * a copy is returned.
 */
package app.detector.background

import com.valrivio.dorvitor.detector.ui.DevicesReportManager
import com.valrivio.dorvitor.detector.ui.devicelist.DeviceListActivity
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.ScanRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.litepal.LitePal

/**
 * Refreshes the device list from the devices of the last scan: the ones DevicesReportManager holds,
 * else the newest stored ScanRecord's items (which it then holds).
 */
class RefreshDevicesTask(private val activity: DeviceListActivity) {
    suspend operator fun invoke() {
        val manager = DevicesReportManager.getInstance()
        val devices = withContext(Dispatchers.IO) {
            if (manager.itemList.isNotEmpty()) return@withContext ArrayList(manager.itemList)
            // With no ScanRecord stored, the list is refreshed with no devices.
            val recordId = LitePal.order("time desc").limit(1).find(ScanRecord::class.java).firstOrNull()?.id
                ?: return@withContext emptyList<LeDeviceItem>()
            // recordId is matched as a string argument, and true asks LitePal to load associations
            // eagerly.
            val stored = LitePal.where("recordId == ?", recordId.toString()).find(LeDeviceItem::class.java, true)
            manager.updateItemList(ArrayList(stored), true)
            ArrayList(manager.itemList)
        }
        activity.viewModel.refreshDevices(activity.ignoredDevices, devices)
    }
}
